/*
 * Callback that receives a ready list of strings.
 */
package com.cyvolio.meika;

import java.util.ArrayList;

interface StringListCallback
{
  public abstract void onStringsReady(ArrayList<String> paramArrayList);
}
