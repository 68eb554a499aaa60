/* Stand-in for the Umeng update SDK: no update host here; every check answers "no update". */
package com.umeng.update;

public class UpdateResponse implements java.io.Serializable {
	public boolean hasUpdate;
}
