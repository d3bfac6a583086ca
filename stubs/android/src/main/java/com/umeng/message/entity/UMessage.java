/* Stand-in for Umeng push's message (see PushAgent): the fields a custom message carries. */
package com.umeng.message.entity;

public class UMessage {
    public String msg_id = "";
    public String title = "";
    public String text = "";
    public String custom = "";
}
