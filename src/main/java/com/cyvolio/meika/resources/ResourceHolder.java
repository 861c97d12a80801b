/*
 * Final class that declares no members of its own.
 */
package com.cyvolio.meika.resources;

public final class ResourceHolder {
}
