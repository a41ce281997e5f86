/*
 * Holds the standard Base64 alphabet and its '=' padding character.
 */
package cn.droidlover.xdroidmvp.utils.crypto;

class Shared {
	static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"; 
	static char pad = '=';

}
