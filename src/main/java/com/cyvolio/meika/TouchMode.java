/*
 * Enumerates three touch states: no gesture, a drag, or a zoom.
 */
package com.cyvolio.meika;

public enum TouchMode{
	NONE,DRAG,ZOOM
}
