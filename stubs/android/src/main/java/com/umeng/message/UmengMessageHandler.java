/*
 * Stand-in for Umeng push's message handler (see PushAgent): the Application subclasses it to
 * receive custom messages. Nothing arrives from a server here; a message handed to the handler
 * (PushAgent.getMessageHandler()) goes to dealWithCustomMessage, which does nothing by default.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
