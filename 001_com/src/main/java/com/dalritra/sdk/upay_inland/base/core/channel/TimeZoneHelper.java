package com.dalritra.sdk.upay_inland.base.core.channel;

import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;

import java.util.TimeZone;

public final class TimeZoneHelper
{
	/**
	 * Maps the device's raw offset, with DST ignored, to "en" for whole hours -9..-3, "eu" for
	 * -2..+4, and "others" otherwise. For example, GMT-05:00 gives "en" and GMT+08:00 gives
	 * "others".
	 */
	protected static String getTimeZoneRegion()
	{
		String nowTimeStr = "USDK**时区    " + getCurrentTimeZone()+"  USDK**时区";
		LogHelper.out("当前时间=", nowTimeStr);
		String nowDateTimeArr[] = nowTimeStr.split("GMT");
		// The text after "GMT" starts with a sign and two hour digits. For "+05:30", key is "+",
		// value is "0" and value2 is "5". Minutes are dropped.
		String key = (String) nowDateTimeArr[1].subSequence(0, 1);
		String value = (String) nowDateTimeArr[1].subSequence(1, 2);
		String value2 = (String) nowDateTimeArr[1].subSequence(2, 3);
		int times = 0;
		if (key.equals("-"))
		{
			times = Integer.valueOf(key + value + value2);
			LogHelper.out("当前时区=", times);
		}

		if (key.equals("+"))
		{
			if (value.equals("0"))
			{
				times = Integer.valueOf(value2);
				LogHelper.out("当前时区=", times);
			}
			if (value.equals("1"))
			{
				times = Integer.valueOf(value + value2);
				LogHelper.out("当前时区=", times);
			}

		}

		String timcZone = "others";  // en 美洲   eu 欧洲   others 其他
		if (times >= -9 && times <= -3)
		{
			timcZone = "en";
		}
		if (times >= -2 && times <= 4)
		{
			timcZone = "eu";
		}
		LogHelper.out("当前时区=", timcZone + ":" + times);
		return timcZone;
	}
	
	/**
	 * Builds "GMT±hh:mm" from the raw offset. For example, -210 minutes gives "GMT-03:30".
	 */
	private static String getCurrentTimeZone()
	{
		int off = TimeZone.getDefault().getRawOffset() / 60000;
		char sign = '+';
		if (off < 0)
		{
			sign = '-';
			off = -off;
		}
		StringBuilder buf = new StringBuilder(9);
		buf.append("GMT");
		buf.append(sign);
		appendNumber(buf, 2, off / 60);
		buf.append(':');
		appendNumber(buf, 2, off % 60);
		return buf.toString();
	}

	/**
	 * Formats rawOffset in milliseconds the same way. For example, 19800000 gives "GMT+05:30".
	 */
	public static String formatGmtOffset(boolean useDaylightTime, boolean inDaylightTime, int rawOffset)
	{
		int off = rawOffset / 60000;
		char sign = '+';
		if (off < 0)
		{
			sign = '-';
			off = -off;
		}
		StringBuilder buf = new StringBuilder(9);
		buf.append("GMT");
		buf.append(sign);
		appendNumber(buf, 2, off / 60);
		buf.append(':');
		appendNumber(buf, 2, off % 60);
		return buf.toString();
	}

	/**
	 * Left-pads with zeros to count digits. Longer values are appended in full.
	 */
	private static void appendNumber(StringBuilder buf, int count, int value)
	{
		String string = Integer.toString(value);
		for (int i = 0; i < count - string.length(); i++)
		{
			buf.append('0');
		}
		buf.append(string);
	}
}
