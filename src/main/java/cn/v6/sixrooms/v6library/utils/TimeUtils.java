/*
 * Static helpers that turn timestamps, Date objects and date strings into display text, mostly
 * Chinese labels. They also parse date strings back into a Date or into seconds, work out ages
 * from birthday strings, and format countdown durations with caller-supplied unit labels. Every
 * formatter is created locally inside the call that uses it, and none is kept in a field. The
 * relative-time methods read the current clock once per call and compare the input against it.
 * Timestamp units differ by method: some take milliseconds, while timeFormat,
 * calculateTimeWithStrTwo and getInterval take seconds, and getMilliSeconds normalizes by
 * magnitude. A parse failure is printed and replaced by a default value, except in getAge, which
 * throws when given null.
 */
package cn.v6.sixrooms.v6library.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {


	/**
	 * SECONDS is seconds per minute and MINUTES is seconds per hour. MINUTE, HOUR, DAY and SECOND
	 * are in milliseconds, so DAY = 24 * 3,600,000 = 86,400,000.
	 */
	private static final int SECONDS = 60;
	private static final int MINUTES = 60 * SECONDS;
	public static final long MINUTE = 1000 * SECONDS;
	public static final long HOUR = 1000 * MINUTES;
	public static final long DAY = 24 * HOUR;
	public static final long SECOND = 1000;

	/**
	 * Formats with Locale.CHINA and a caller-supplied pattern; getTodayOrYesterday builds its
	 * label through this method.
	 */
	public static String getTime(Date date, String format) {

		SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);

		return df.format(date);
	
	}

	/**
	 * Returns null when parsing fails, so callers must check for null. parse(String) may stop
	 * before the end of the text, so trailing characters after a valid date are ignored.
	 */
	public static Date deserializationTime(String dateStr, String formatStr) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr,Locale.CHINA);
		Date date = null;
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm 的时间格式转换成 秒
	 * 
	 * @param time
	 * @return
	 */
	public static long getDataTime(String time) {
		long sss = 0;
		// Uses the default locale and time zone, so the seconds depend on the device zone. A parse
		// failure returns 0.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date = df.parse(time);
			sss = date.getTime() / 1000;
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return sss;
	}


    /**
     * 将一个long型时间转换成 几月几日
     *
     * @return
     */
    public static String getDate2MDD(long timeStamp) {
        // The month has no leading zero but the day is padded, so the fifth day of the third month
        // gives "3月05日".
        SimpleDateFormat df = new SimpleDateFormat("M月dd日",Locale.CHINA);
        String date = df.format(new Date(timeStamp));
        return date;
    }

	/**
	 * 将一个long型时间转换成 M月dd日 或 yyyy年M月dd日
	 *
	 * @param timeStamp
	 * @return
	 */
	public static String timestamp2Date(long timeStamp) {
		String simpleDateSF = null;
		Date nowDate = new Date();
		Date startDate = new Date(timeStamp);

		// getYear is local year minus 1900, and only equality is tested, so the offset cancels.
		int nowYear = nowDate.getYear();
		int startYear = startDate.getYear();
		if (nowYear == startYear) {
			simpleDateSF = "M月dd日";
		} else {
			simpleDateSF = "yyyy年M月dd日";
		}
		SimpleDateFormat df = new SimpleDateFormat(simpleDateSF,Locale.CHINA);
		String date = df.format(startDate);
		return date;
	}


    /**
     * 将一个long型时间转换成 yyyy-MM-dd HH:mm
     *
     * @return
     */
    public static String getDateDetailForFigure(long timeStamp) {
        // Minutes resolution; seconds and milliseconds in the timestamp are dropped.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA).format(new Date(timeStamp));
    }


	/**
	 * 格式化时间
	 * 
	 * @param date
	 * @return
	 */
	public static String getDateFormatting(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA).format(date);
	}


    /**
     * 将一个long型时间转换成 yyyy.MM.dd
     *
     * @return
     */
    public static String getDateDetailForFigure2(long timeStamp) {
        // Dot-separated, zero-padded date with no time part.
        return new SimpleDateFormat("yyyy.MM.dd",Locale.CHINA).format(new Date(timeStamp));
    }

	/**
	 * 传进来的格式是"yyyy-MM-dd" 计算年龄
	 * 
	 * @return
	 */
	public static int calculateAge(String birthday) {
		int age = 0;
		// A null or empty birthday, or an unparseable one, yields age 0.
		if (!TextUtils.isEmpty(birthday)) {
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
			Date now = new Date();
			Date birStr;
			try {
				birStr = dfs.parse(birthday);
				// 出生日期毫秒数
				long birthTimestamp = birStr.getTime();
				long nowTime = now.getTime();
				// Whole elapsed days, truncated, then whole years by long division, so 7300 days
				// gives 7301/365 = 20 and an age of 20; a partial year is dropped.
				long cha = (nowTime - birthTimestamp) / (1000 * 60 * 60 * 24);
				long days = cha + 1;
				// days / 365 is already a whole long, so the "#" pattern only renders its digits
				// for Integer.valueOf to read back.
				DecimalFormat df = new DecimalFormat("#");
				String age_str = df.format(days / 365);
				age = Integer.valueOf(age_str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return age;
	}


	/**
	 * 获取年龄
	 *
	 * @param birthDay 格式 yyyyMMdd
	 * @return
	 */
	public static int getAge(String birthDay) {
		// A null birthday throws, while an unparseable string returns 0 from the catch block.
		if (birthDay == null) {
			throw new RuntimeException("出生日期不能为null");
		}
		int age = 0;

		// The instance comes from the default locale, and applyPattern replaces its pattern, so
		// only yyyyMMdd parsing applies.
		SimpleDateFormat sdf =(SimpleDateFormat) DateFormat.getDateInstance();

		sdf.applyPattern("yyyyMMdd");
		Date birthD = null;
		try {
			birthD = sdf.parse(birthDay);
		} catch (ParseException e) {
			e.printStackTrace();
			return age;
		}
		// 当前时间
		Date nowD = new Date();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfss = new SimpleDateFormat("MM");
		String genBirYear = sdfs.format(birthD);
		String nowYear = sdfs.format(nowD);
		String genBirMonth = sdfss.format(birthD);
		String nowMonth = sdfss.format(nowD);
		// The age is the year difference, minus one when the current two-digit month string sorts
		// before the birth month. For example, a birth month of 08 and a current month of 07
		// subtract one. The day of month is never compared, so during the birth month the full
		// year difference is returned.
		age = (Integer.parseInt(nowYear) - Integer.parseInt(genBirYear))
				- (nowMonth.compareTo(genBirMonth) < 0 ? 1 : 0);
		// A birthday in a later year than now would give a negative value, which is clamped to 0.
		if (age < 0) {
			age = 0;
		}
		return age;
	}


	/**
     * 传进来的时间戳返回的是模板格式的时间
     * 
     * @param millSec
     * @param format
     * @return
     */
    public static String calculateTimeWithLong(long millSec, String format) {
        return new SimpleDateFormat(format,Locale.CHINA)
                .format(new Date(millSec));
    }

    /**
     * 传进来的时间戳返回的是相对当前时间的描述，如 刚刚、x分钟前
     * 
     * @param millSec
     * @return
     */
    public static String calculateTimeWithLong(long millSec) {
        // Round-trips through a minutes-only string, which drops seconds. A timestamp at 12:00:50
        // with now at 12:01:00 parses back as 12:00:00, giving sec = 60 and "1分钟前".
        return calculateTimeWithStr(getDateDetailForFigure(millSec), "yyyy-MM-dd HH:mm");
    }


    /**
     * 按模板格式解析时间字符串，返回相对当前时间的描述
     * 
     * @param millSec
     *            按 format 格式的时间字符串
     * @param format
     * @return
     */
    public static String calculateTimeWithStr(String millSec, String format) {
        // A null or empty string returns 很久前, as does any exception thrown while parsing or
        // comparing.
        if (!TextUtils.isEmpty(millSec)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // 当前日期
            Date now = new Date();
            Date endTime;
            try {
                endTime = sdf.parse(millSec);
                // 时间间隔秒数
                long sec = (now.getTime() - endTime.getTime()) / 1000;
                // Counts calendar-year boundaries, not elapsed years, so the last day of one year
                // against the first day of the next gives 1.
                int timeYear = now.getYear() - endTime.getYear();
                // Branches are tried in order of increasing age. For example, 90 s gives "1分钟前",
                // 7200 s gives "2小时前", and 30 hours gives "昨天". Two days or more shows MM月dd日
                // within the same calendar year, otherwise 去年, 前年 or 多年前 by year difference.
                if (sec < 30) {
                    return "刚刚";
                } else if (sec >= 30 && sec < 60) {
                    return sec + "秒前";
                } else if (sec >= 60 && sec < 3600) {
                    return sec / 60 + "分钟前";
                } else if (sec >= 3600 && sec < 24 * 3600) {
                    return sec / 3600 + "小时前";
                } else if (sec >= 24 * 3600 && sec < 2 * 24 * 3600) {
                    return "昨天";
                } else if (sec >= 2 * 24 * 3600 && timeYear == 0) {
                    // 今年
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("MM月dd日");
                    return sDateFormat.format(endTime);
                } else if (timeYear == 1) {
                    // 去年
                    return "去年";
                } else if (timeYear == 2) {
                    // 前年
                    return "前年";
                } else {
                    return "多年前";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "很久前";
            }
        } else {
            return "很久前";
        }

    }

    /**
     * 
     * @param millSec yyyy-MM-dd HH:mm:ss 格式的时间字符串
     * @return
     */
    public static String calculateTimeWithStr(String millSec) {
        // Default pattern includes seconds, unlike the long overload, which goes through the
        // minutes-only form.
        return calculateTimeWithStr(millSec, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 根据时间戳转换成 yyyy年MM月dd日 的格式
     * 
     * @param timestamp
     * @return
     */
    public static String switch2ChineseDateWithLong(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		Formatter f = new Formatter(Locale.CHINA);
		// Each %1$t conversion reuses the single Calendar argument. Month and day are zero-padded,
		// so month 3 day 5 gives "…年03月05日".
		String dayStr = f.format("%1$tY年%1$tm月%1$td日", calendar).toString();
        // The text has already been taken with toString, so closing the Formatter here does not
        // affect the result.
        f.close();
		return dayStr;
    }

	/**
	 * 自动补 0 到两位
	 * 
	 * @param s
	 * @return
	 */
    public static String LeftPad_Tow_Zero(int s) {
        // 00
        DecimalFormat df = new DecimalFormat("00");
        // Pads to at least two digits without truncating: 5 gives "05", 12 gives "12" and 123
        // gives "123".
        return df.format(s);
    }

    /**
     * 
     * @return yyyy-MM-dd HH:mm
     */
    public static String getCurentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date date = new Date();
        String str = simpleDateFormat.format(date);
        return str;
    }

    public static String getCurentTimeDT() {
        // Eight digits of year, month and day in the default time zone, with no separators.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String str = simpleDateFormat.format(date);
        return str;
    }

	/**
	 * 判断是否到期
	 * 
	 * @param stamp
	 * @return
	 */
	public static boolean isExpired(int stamp) {
		boolean isExpired = false;
		try {
			Date date = new Date();
			long goalDt = date.getTime();
			long curDt = System.currentTimeMillis();
			if (goalDt < curDt) {
				isExpired = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExpired;
	}

    /**
     * 当前日期 yyyy年M月d日
     * 
     * @return
     */
    public static String getCurentTime2YMDD() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. No padding is applied, so month 3 day 5
        // gives "3月5日".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "年" + month + "月" + day + "日";
    }


    /**
     * 时间显示的规则： 30秒内 刚刚；1分钟内 x秒前；1小时内 x分钟前；1天内 x小时前；
     * 1-2天 MM月dd日；其余 很久前
     * 
     * @param returnTime 单位秒
     * @return
     */
    public static String timeFormat(long returnTime) {
        // returnTime is in seconds and is multiplied by 1000 below. Zero or a negative value
        // returns 很久前.
        if (returnTime > 0) {
            Date date = new Date(1000 * returnTime);
            Date nowDate = new Date();
            long sec;
            int timeYear;
            try {
                sec = (nowDate.getTime() - date.getTime()) / 1000;
                timeYear = nowDate.getYear() - date.getYear();
                // A future time gives a negative sec and shows 刚刚.
                if (sec < 30) {
                    return "刚刚";
                } else if (sec >= 30 && sec < 60) {
                    return sec + "秒前";
                } else if (sec >= 60 && sec < 3600) {
                    return sec / 60 + "分钟前";
                } else if (sec >= 3600 && sec < 24 * 3600) {
                    return sec / 3600 + "小时前";
                } else if (sec >= 24 * 3600 && sec < 2 * 24 * 3600) {
                    // Between 24 and 48 hours ago, the month and day of the time itself are shown.
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                    return format.format(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "很久前";
            }
            if (sec >= 2 * 24 * 3600 && timeYear == 0) {
                return "很久前";
            } else if (timeYear == 1) {
                return "很久前";
            } else {
                return "很久前";
            }
        } else {
            return "很久前";
        }
    }


	/**
	 * 获取相应得（今天、明天、昨天等）
	 * 系统现在时间时间 和要转换的时间对象现在时间对比 得到正确的格式
	 * 	"今天 MM月dd日  HH:mm" "昨天 MM月dd日  HH:mm" "明天 MM月dd日  HH:mm" "后天 MM月dd日  HH:mm" "MM月dd日  HH:mm"
	 * @param date
	 * 		要转换的时间
	 * @return
	 * 		转后的显示字符串
	 */
	public static String getTodayOrYesterday(final Date date) {
		// 把现在的时间 和要转换的时间对象换成天
		int ZONE_MILLS = Calendar.getInstance().getTimeZone().getRawOffset();
		// Adding the zone's raw offset before the whole-day division makes days split at local
		// midnight; raw offset excludes daylight saving. In UTC+8 the offset is 28,800,000, so
		// 23:30 UTC counts as the next local day.
		long currentTimezoneDay = (System.currentTimeMillis() + ZONE_MILLS) / DAY;
		long dateTimezoneday = (date.getTime() + ZONE_MILLS) / DAY;
		// Negative means the date lies in the past. A date at 23:00 yesterday with now at 01:00
		// gives -1 and 昨天, even though only two hours apart.
		long dayNum = dateTimezoneday - currentTimezoneDay;
		String simpleDateFormat;
		if (dayNum == 0) {
			simpleDateFormat = "今天 MM月dd日  HH:mm";
		} else if (dayNum == -1) {
			simpleDateFormat = "昨天 MM月dd日  HH:mm";
		} else if (dayNum == 1) {
			simpleDateFormat = "明天 MM月dd日  HH:mm";
		} else if (dayNum == 2) {
			simpleDateFormat = "后天 MM月dd日  HH:mm";
		} else {
			simpleDateFormat = "MM月dd日  HH:mm";
		}
		// The Chinese characters in the pattern are not pattern letters, so SimpleDateFormat
		// copies them into the output unchanged.
		return getTime(date, simpleDateFormat);
	}
    

	public static String calculateTimeWithStrTwo(long time, int flag){
		String beautyTime = "";
		// time is in seconds; zero or a negative value returns 很久前.
		if (time > 0) {
			Date date = new Date(1000*time);
			try {
				// time is seconds after the epoch; the label comes from the local calendar-day
				// distance to now.
				TimeZone zone = Calendar.getInstance().getTimeZone();
				long nowMills = System.currentTimeMillis();
				// getOffset at each instant includes daylight saving. The sign is reversed from
				// getTodayOrYesterday, so past days are positive here. 1 means 昨天, while a future
				// date or one two or more days back uses the month/day branch.
				long dayNum = (nowMills + zone.getOffset(nowMills)) / DAY
						- (date.getTime() + zone.getOffset(date.getTime())) / DAY;
				if (dayNum == 0) {
					// 今天 小时：分钟
					SimpleDateFormat format = new SimpleDateFormat("今天 HH:mm",Locale.CHINA);
					beautyTime = format.format(date);
					return beautyTime;
				} else if (dayNum == 1) {
					// 昨天
					SimpleDateFormat format = new SimpleDateFormat("昨天  HH:mm",Locale.CHINA);
					beautyTime = format.format(date);
					return beautyTime;
				} else {
					SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm",Locale.CHINA);
					beautyTime = format.format(date);
					return beautyTime;
				}

			} catch (Exception e) {
				e.printStackTrace();
				return "很久前";
			}
			
		} else {
			return "很久前";
		}
		
	}


    /**
     * Each call returns a new Calendar in the default zone and locale, so the two Calendars in
     * distanceTodayOrYesterDay are independent.
     */
    public static Calendar getCalendar(){
        return Calendar.getInstance();
    }


	public static String distanceTodayOrYesterDay(Date oldTime, Date newTime) {
		Calendar old = getCalendar();
		Calendar now = getCalendar();
		old.setTime(oldTime);
		now.setTime(newTime);
		int oldYear = old.get(Calendar.YEAR);
		int oldMonth = old.get(Calendar.MONTH) +1;
		int appearDay = old.get(Calendar.DAY_OF_MONTH);
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH) +1;
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		// add mutates old, which is why its year, month and day were read first. Rolling forward
		// carries into the next month and year, so the last day of a month followed by day 1 of
		// the next still counts as 昨天.
		old.add(Calendar.DAY_OF_MONTH,1);
		int addDay = old.get(Calendar.DAY_OF_MONTH);
		// Only the calendar day immediately before newTime counts as 昨天.
		if (old.get(Calendar.YEAR) == nowYear && old.get(Calendar.MONTH) + 1 == nowMonth
				&& addDay == nowDay) {
			return "昨天";
		}
		if (oldYear==nowYear && oldMonth==nowMonth && appearDay==nowDay){
			return "今天";
		}
		return "MM月dd日 ";
	}

	/**
	 * 获得相隔时间，时、分、秒各补足两位
	 * @param millis 毫秒数
	 * @return
	 */
	public static String countDownTime(long millis,String hourUnit,String minuteUnit,String secondUnit) {
		String result;
		// Truncates to whole seconds. Hours are not capped, so 100 hours shows as "100" before
		// hourUnit.
		long s = millis / 1000;
		if (s < 60) {
			result = "00" + hourUnit + "00" + minuteUnit + (s < 10 ? ("0" + s) : s) + secondUnit;
		} else if (s < 60 * 60) {
			// 分、秒
			long s_left = s % 60;
			long m = s / 60;
			if (s_left == 0) {
				result = "00" + hourUnit + (m < 10 ? ("0" + m) : m) + minuteUnit + "00" + secondUnit;
			} else {
				result = "00" + hourUnit + (m < 10 ? ("0" + m) : m) + minuteUnit
						+ (s_left < 10 ? ("0" + s_left) : s_left) + secondUnit;
			}
		} else {
			// 时、分、秒
			long m_left = s % (60 * 60);// 除去整小时后剩余的秒数
			long h = s / (60 * 60);
			if (m_left == 0) {
				result = (h < 10 ? ("0" + h) : h) + hourUnit + "00" + minuteUnit + "00" + secondUnit;
			} else if (m_left < 60) {
				result = (h < 10 ? ("0" + h) : h) + hourUnit + "00" + minuteUnit
						+ (m_left < 10 ? ("0" + m_left) : m_left) + secondUnit;
			} else {
				// Worked example: 3,725,000 ms gives s = 3725, so h = 1, m_left = 125, m_temp = 2
				// and m_left_left = 5. The result is "01" hourUnit "02" minuteUnit "05"
				// secondUnit.
				long m_left_left = m_left % 60;
				long m_temp = m_left / 60;
				if (m_left_left == 0) {
					result = (h < 10 ? ("0" + h) : h) + hourUnit + (m_temp < 10 ? ("0" + m_temp) : m_temp)
							+ minuteUnit + "00" + secondUnit;
				} else {
					result = (h < 10 ? ("0" + h) : h) + hourUnit + (m_temp < 10 ? ("0" + m_temp) : m_temp)
							+ minuteUnit + (m_left_left < 10 ? ("0" + m_left_left) : m_left_left) + secondUnit;
				}
			}
		}
		return result;
	}
	/**
	 * 获得相隔时间2，只输出分、秒，各补足两位
	 * @param millis 毫秒数
	 * @return
	 */
	public static String countDownTime2(long millis,String minuteUnit,String secondUnit) {
		String result;
		long s = millis / 1000;
		if (s < 60) {
			result = "00" + minuteUnit + (s < 10 ? ("0" + s) : s) + secondUnit;
		} else {
			// 分、秒
			long s_left = s % 60;
			// Minutes are not capped at 60: 3,725,000 ms gives 62 minutes and 5 seconds, printed
			// as "62" minuteUnit "05" secondUnit.
			long m = s / 60;
			if (s_left == 0) {
				result = (m < 10 ? ("0" + m) : m) + minuteUnit + "00" + secondUnit;
			} else {
				result = (m < 10 ? ("0" + m) : m) + minuteUnit + (s_left < 10 ? ("0" + s_left) : s_left) + secondUnit;
			}
		}
		return result;
	}
	
	/**
	 * 将long 转换成 天数
	 * @param day
	 * @return
	 */
	public static long computeDay(long day) {
		// Input is milliseconds, and division truncates, so 1.5 days of milliseconds gives 1.
		return day / (1000 * 60 * 60 * 24);
	}
	
	/***
	 * 转换时间戳代表的日期为中文表述
	 * @param timestamp
	 * @return
	 */
	public static String getInterval(long timestamp) {
		String interval = "";
		Date date = new Date(timestamp * 1000);
		// timestamp is in seconds. A future timestamp gives a negative difference, which is
		// clamped to 0 and shown as 刚刚.
		long second = System.currentTimeMillis() / 1000 - timestamp;
		if (second <= 0) {
			second = 0;
		}
		if(second == 0){
			interval = "刚刚";
		}else if (second < 30) {
			interval = second + "秒以前";
		} else if (second >= 30 && second < 60) {
			interval = "半分钟前";
		} else if (second >= 60 && second < 3600) {
			interval = second / 60 + "分钟前";
		} else if (second >= 3600 && second < 24 * 3600) {
			long hour = second / 60 / 60;
			// Up to 3 hours shows a count. From 4 hours on, the clock time with a 今天 or 昨天
			// prefix, by calendar day, is shown.
			if (hour > 3) {
				interval = (getFormatTime(date, "yyyyMMdd").equals(getFormatTime(new Date(), "yyyyMMdd"))
						? "今天" : "昨天") + getFormatTime(date, "HH:mm");
			} else {
				interval = hour + "小时前";
			}
		} else if (second >= 24*3600 && second <= 2*24*3600) {
			// 昨天
			interval = "昨天" + getFormatTime(date, "HH:mm");
		} else if (second >= 2*24*3600 && second <= 7*24*3600) {
			// 天前
			long days = second / 60 / 60 / 24;
			// Whole days, truncated: 3.5 days gives "3天前". Exactly two days has already matched
			// the ≤ test above and shows 昨天.
			interval = days + "天前";
		} else if (second >= 7*24*3600) {
			// A week or more shows month, day and time without the year.
			interval = getFormatTime(date, "MM月dd日 HH:mm");
		} else if (second >= 365 * 24 * 3600) {
			interval = getFormatTime(date, "MM月dd日 HH:mm");
		}
		return interval;
	}
	
	
	/**
	 * 格式化时间
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String getFormatTime(Date date, String pattern) {
		// Default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * 转化成大于1分钟 mm:ss 或者小于1分钟 00:ss的格式
	 * @param milliSecond
	 * @return
	 */
	public static String formatMillisecond(long milliSecond) {
		long s = milliSecond / 1000;  //总秒数
        long m = s/60;  //总分钟数
		s = s%60;  //除去整分钟后剩余的秒数
		// Minutes are not capped: 3,725,000 ms gives "62:05", and 45,000 ms gives "00:45".
		if (m > 0) {
			return autoGenericCode(m) + ":" + autoGenericCode(s);
        }else {
			return "00" + ":" + autoGenericCode(s);
        }
	}

    public static String autoGenericCode(long code) {
        String result = "";
        if (code < 10) {
            // Values below 10 get one leading zero, so 7 gives "07"; 10 and above are printed
            // as-is.
            result = "0" + code;
        }else {
            result = String.valueOf(code);
        }
        return result;

    }

	public static String getStringTime(long cc_time, String patter) {
		SimpleDateFormat sdf = new SimpleDateFormat(patter);
		// cc_time may be in seconds, milliseconds or microseconds; getMilliSeconds normalizes it
		// before formatting in the default locale.
		return sdf.format(new Date(getMilliSeconds(cc_time)));
	}

	/**
	 * 将秒、毫秒或微秒级时间戳统一为毫秒
	 */
	public static long getMilliSeconds(long time) {
		// Classifies by magnitude. Above 13 digits counts as microseconds, so
		// 1,700,000,000,000,000 becomes 1,700,000,000,000. Below 10^12 counts as seconds, so
		// 1,700,000,000 is multiplied by 1000. Anything in between is returned unchanged as
		// milliseconds, and a genuine millisecond value below 10^12 is treated as seconds.
		if (time > 9999999999999L) {
			return time / 1000;
		}
		if (time < 1000000000000L) {
			return time * 1000;
		}
		return time;
	}
}
