/*
 * Maps the device's default time zone to a coarse region label. getTimeZoneRegion formats the raw
 * offset as "GMT±hh:mm" through formatGmtOffset. It embeds that text in a log string, splits it on
 * "GMT", and reads the sign and hour digits back out. The hour then falls into "en", "eu" or
 * "others". Daylight saving is not counted, because only the raw offset is read.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;

import java.util.TimeZone;

public final class TimeZoneHelper
{
	protected static String getTimeZoneRegion()
	{
		String nowTimeStr = "USDK**时区    " + getCurrentTimeZone()+"  USDK**时区";
		LogHelper.out("当前时间=", nowTimeStr);
		// The prefix and suffix contain no "GMT", so index 1 is the text right after it, such as
		// "-05:00  USDK**时区".
		String nowDateTimeArr[] = nowTimeStr.split("GMT");
		// The text after "GMT" starts with a sign and two hour digits. For "+05:30", sign is "+",
		// tens is "0" and units is "5". Minutes are dropped.
		String sign = (String) nowDateTimeArr[1].subSequence(0, 1);
		String tens = (String) nowDateTimeArr[1].subSequence(1, 2);
		String units = (String) nowDateTimeArr[1].subSequence(2, 3);
		int offsetHours = 0;
		if (sign.equals("-"))
		{
			// The sign is kept in the parsed text, so "-" + "0" + "5" gives Integer.valueOf("-05")
			// = -5.
			offsetHours = Integer.valueOf(sign + tens + units);
			LogHelper.out("当前时区=", offsetHours);
		}

		if (sign.equals("+"))
		{
			// A leading zero is dropped by reading only the units digit: "+08" gives 8.
			if (tens.equals("0"))
			{
				offsetHours = Integer.valueOf(units);
				LogHelper.out("当前时区=", offsetHours);
			}
			if (tens.equals("1"))
			{
				offsetHours = Integer.valueOf(tens + units);
				LogHelper.out("当前时区=", offsetHours);
			}

		}

		String region = "others";  // en 美洲   eu 欧洲   others 其他
		// Example buckets: -5 gives "en", +1 gives "eu", and +8 or +5 (from +05:30) stays
		// "others".
		if (offsetHours >= -9 && offsetHours <= -3)
		{
			region = "en";
		}
		if (offsetHours >= -2 && offsetHours <= 4)
		{
			region = "eu";
		}
		LogHelper.out("当前时区=", region + ":" + offsetHours);
		return region;
	}
	
	private static String getCurrentTimeZone()
	{
		// getRawOffset excludes daylight saving, so a zone at GMT+1 reports "+01:00" even in
		// summer.
		return formatGmtOffset(false, false, TimeZone.getDefault().getRawOffset());
	}

	public static String formatGmtOffset(boolean useDaylightTime, boolean inDaylightTime, int rawOffset)
	{
		// Milliseconds become whole minutes, and the sign is split off so both parts print
		// positive. For example, 19800000 ms gives 330 minutes, which becomes "GMT+05:30".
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
	 * Left-pads value with zeros to count digits; 5 becomes "05", and a value already that long is
	 * appended as is.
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
