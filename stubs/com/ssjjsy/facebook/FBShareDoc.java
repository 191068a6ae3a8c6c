// Stand-in for the game publisher's SDK, which no registry serves: only the members this project calls.
package com.ssjjsy.facebook;

public class FBShareDoc {
	public String name;
	public String description;
	public String inviteCode;
	public String picture;
	public String link;
}
