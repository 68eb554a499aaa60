/* Stand-in for the Easemob chat SDK: no chat server here; keeps conversations in memory. */
package com.easemob.chat;

public abstract class MessageBody {
}
