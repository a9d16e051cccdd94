/*
 * Exposes the parsed session string.
 */
package com.solrevex.model;

/**
 * Body of the Authen answer. Every later request passes the session.
 */
public class Authen {
	String Session;

	public String getSession() {
		return Session;
	}
}
