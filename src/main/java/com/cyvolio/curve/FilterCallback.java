/*
 * Receives a filter job's status code and its destination file path.
 */
package com.cyvolio.curve;

public interface FilterCallback
{
    abstract void onResult(int result, String a_FilePath);
}
