/*
 * Public fields that the fragments' response handlers check; those handlers treat status "1" as
 * success.
 */
package com.ci.anonymouschat.DataContainers;

public class DataContainer {
	public String status, user_id, msg, other_user_id;
}
