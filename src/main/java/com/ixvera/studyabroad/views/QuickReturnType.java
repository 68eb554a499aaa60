/* Which bar a quick-return scroll listener moves. */
package com.ixvera.studyabroad.views;

public enum QuickReturnType {
	FOOTER
}
