/*
 * Holds two global settings: a language flag, and the server URL that startGame hands to
 * GameNet.connect.
 */
package com.silvershield.haitacVN;

public final class Config
{

	public static boolean english = true;
	// -Dgame.server=socket://host:port points the game elsewhere.
	public static String server = System.getProperty("game.server") != null ? System.getProperty("game.server") : "socket://localhost:5055";
}
