/*
 * Exposes the parsed account id as a long.
 */
package com.solrevex.model;

/**
 * Body of the GetAccountInfo answer. The id is sent as CreateBy with each response.
 */
public class AccountInfo {
	long AccountID;

	public long getAccountId() {
		return AccountID;
	}
}
