/*
 * Declares a pair of no-argument callbacks, one for success and one for failure.
 */
package com.solrevex.network;

public interface IResponse {

	void onSucess();
	
	void inFaile();
}
