/*
 * Static helpers that build the comma-separated text parts of a statistics upload: one common
 * field describing the user and device, and one quoted line per batch of actions.
 */
package com.ralvevan.life.system.statistics;

import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.NetStatusReceiver;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.HashUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据接口数据拼装工具类，负责拼装各字段
 */
public class StatisticsHelper {

	/**
	 * 构造一条公共信息内容.
	 */
	public static String buildCommonField() {
		StringBuffer sb = new StringBuffer();
		// Fields in order: empty, the user's uin or empty when there is no user info, app id, md5
		// of the device id, device id, empty, model, platform, OS version, app version,
		// width_height, two empties, channel. The empty slots keep every field at a fixed
		// position.
		sb.append("").append(",").append(UserInfoDao.getInstance().getUserInfo() != null ? UserInfoDao.getInstance().getUserInfo().getUin() : "").append(",").append("APP_ID_PLACEHOLDER")
				.append(",").append(HashUtils.md5(DeviceInfo.getDeviceId())).append(",").append(DeviceInfo.getDeviceId()).append(",")
				.append("").append(",").append(DeviceInfo.getModel()).append(",").append("Android").append(",").append(DeviceInfo.getOsVersion()).append(",").append(DeviceInfo.getVersionName())
				.append(",").append(DeviceInfo.getScreenWidth()).append("_").append(DeviceInfo.getScreenHeight()).append(",").append("")
				.append(",").append("")
				.append(",").append(DeviceInfo.getChannel());
		return sb.toString();
	}

	/**
	 * 格式化动作序列成“时间,网络,5个空占位字段,动作1,..”，并用双引号包起来
	 * 
	 * @param actions
	 * @return
	 */
	public static String formatActions(String[] actions) {
		StringBuffer sb = new StringBuffer();
		// Null or empty input gives an empty string, not an empty quoted pair.
		if (actions != null && actions.length > 0) {
			sb.append("\"");
			// time
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new Date());
			sb.append(date);
			sb.append(",");
			/* 网络情况：类型2记为"2"，类型1记为"4"，类型0记为"0"，其他为空 */
			sb.append(NetStatusReceiver.networkType == 2 ? "2"
					: (NetStatusReceiver.networkType == 1 ? "4" : (NetStatusReceiver.networkType == 0 ? "0" : "")));
			sb.append(",");
			sb.append("");
			sb.append(",");
			sb.append("");
			sb.append(",");
			sb.append("");
			sb.append(",");
			sb.append("");
			sb.append(",");
			sb.append("");
			// Example: actions {"a","b"} with network type 1 give "<time>,4,,,,,,a,b" inside the
			// quotes, with six commas between the network code and the first action.
			for (String action : actions) {
				sb.append(",");
				sb.append(action);
			}
			sb.append("\"");
		}
		return sb.toString();
	}
}
