/*
 * Result of QqUserProfile.parse: a return code, a message, an album count and the album array.
 */
package com.cyvolio.meika.core.share2;

public class QqResponse {
    public QqFriend[] albums; 
    public int ret;
    public String msg;
    public int albumNum;
}
