/*
 * A plain serializable bean for one notice; nothing here checks the values it holds.
 */
package com.brarobex.hzcard;

import java.io.Serializable;

/**
 * A local notification: its text, its time (mark, in seconds since 1970) and its cycle (id: 0 once,
 * 1 every day).
 */
public class NotificationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;
	/**
	 * Seconds kept as an int, so callers cast down from long values.
	 */
	private int mark;
	private int id;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
