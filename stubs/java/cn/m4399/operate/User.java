// Stand-in for the 4399 operate center's signed-in user: uid and the state token of the sign-in.
package cn.m4399.operate;

public class User {
	private final String uid;
	private final String name;
	private final String state;

	User(String uid, String name, String state) {
		this.uid = uid;
		this.name = name;
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public String getState() {
		return state;
	}

	@Override
	public String toString() {
		return name + "(" + uid + ")";
	}
}
