/*
 * Collects statistic records in memory per id, then moves them to disk and on to packed upload
 * files, each stage on a new thread. addRecord appends to the per-id lists in statisticsMap; once
 * a list reaches 15 entries a background thread writes it to that id's data file. flush writes
 * every list, then calls packAndUpload, which turns the data files into one Boss payload,
 * compressed, DES-encrypted and given a header byte, saved to the upload directory. sendSavedFiles
 * posts each of those files in turn. The enabled flag is shared by these threads as a busy marker.
 */
package com.ralvevan.life.system.statistics;

import android.os.Environment;

import com.ralvevan.life.system.Application;
import com.ralvevan.life.utils.DesUtils;
import com.ralvevan.life.utils.LogUtils;
import com.ralvevan.life.utils.Logger;
import com.ralvevan.life.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 统计模块
 * 
 * 按id缓存记录，列表满一定条数后写入data目录，每个id对应一个文件；
 * 打包时读取data下所有文件，加密后写入uplo目录，再逐个上传，上传成功后删除。
 */
public class StatisticsManager {

	/**
	 * All paths sit under external storage; data files are named by statistics id and upload files
	 * by their creation time in milliseconds.
	 */
	private static final String statDir = Environment.getExternalStorageDirectory() + "/Examplesoft/CQLife/stat/";
	static final String dataDir = statDir + "data/";
	static final String uploadDir = statDir + "uplo/";
	static StatisticsManager instance = new StatisticsManager();

	/**
	 * Keys become file names under dataDir; values are the records not yet written.
	 */
	public HashMap<String, ArrayList<String>> statisticsMap = new HashMap<String, ArrayList<String>>();

	/**
	 * While false, flushIfFull and flush skip their work; the background write, flush and packing
	 * threads set it false while they run.
	 */
	private boolean enabled = true;

	private StatisticsManager() {
	}

	public static StatisticsManager getInstance() {
		return instance;
	}
	
	/**
	 * 列表满15条时，将指定id的列表flush到存储中.
	 * 
	 * @param statisticsId
	 * @param statisticsDatas
	 */
	private void flushIfFull(final String statisticsId, final ArrayList<String> statisticsDatas) {
		// Example: the 15th record for an id triggers a write; if the flag is false the list keeps
		// growing and is checked again on the next add.
		if (statisticsDatas.size() >= 15 && isEnabled()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					setEnabled(false);
					StringBuffer sb = new StringBuffer();
					for (int i = 0, count = statisticsDatas.size(); i < count; ++i) {
						// Each record gets a leading comma, which is why packAndUpload strips one
						// comma from the start of a file's content.
						sb.append(",");
						sb.append(statisticsDatas.get(i));
					}

					if (LogUtils.writeFile(dataDir + statisticsId, sb.toString(), true)) {
						// The map entry is removed only when the write reports success, so the
						// next addRecord starts a new list; on failure the list stays in the map
						// and is checked again on later adds.
						statisticsMap.remove(statisticsId);
					}
					setEnabled(true);
				}
			}).start();

		}
	}

	/**
	 * Returns true only for an HTTP 200 reply; any other status, an unresolved host or any other
	 * exception gives false. The proxy comes from NetworkUtils for the application context.
	 */
	private boolean postData(byte bytes[]) {
		boolean success = false;
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, NetworkUtils.getProxyHost(Application.getInstance().getApplicationContext()));
			HttpPost request = new HttpPost("http://btrace.example/collect");
			ByteArrayEntity byteEntity = new ByteArrayEntity(bytes);
			request.setEntity(byteEntity);
			HttpResponse response = null;
			response = client.execute(request);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				success = true;
			}
			return success;
		} catch (UnknownHostException e) {
			Logger.warn("STATISTICS", "unable to resolve host...");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				// Runs on every path, including after a failed request.
				ClientConnectionManager conn = client.getConnectionManager();
				if (conn != null)
					conn.closeExpiredConnections();
			}
		}
		return false;
	}

	/**
	 * 添加protocol version 为新的算法头 占位
	 * 
	 * @param comDataUTF8
	 * @return
	 */
	final byte[] addHeader(byte[] comDataUTF8) {
		// Example: a 16-byte encrypted payload becomes 17 bytes, with 0x03 at index 0 and the
		// payload from index 1.
		int len = comDataUTF8.length;
		byte data[] = new byte[len + 1];
		data[0] = 0x03;
		System.arraycopy(comDataUTF8, 0, data, 1, comDataUTF8.length);
		return data;

	}

	/**
	 * 打包data目录下的所有文件，加密后写到uplo目录中
	 */
	final synchronized void packAndUpload() {
		// The lock covers only starting the thread; the packing itself runs on the new thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				setEnabled(false);
				try {
				File destDir = new File(dataDir);
				File[] files = destDir.listFiles();
				if (files != null) {
					int fileCount = files.length;
					if (fileCount > 0) {

						CustomBoss[] customBoss = new CustomBoss[fileCount];
						for (int i = 0; i < fileCount; i++) {
							StringBuffer allActions = new StringBuffer();
							// Example: content ",\"a\",\"b\"" loses its leading comma and becomes
							// {realAction:["a","b"]}, which Gson reads as a two-element array, so
							// records must be valid JSON array elements such as the quoted strings
							// formatActions builds.
							allActions.append("{");
							allActions.append("realAction:[");
							String content = LogUtils.readFile(files[i].getPath());
							if (content != null && content.startsWith(",")) {
								content = content.substring(1);
							}
							allActions.append(content);
							allActions.append("]}");
							RealActionStringArray realactionstringarray = new Gson().fromJson(allActions.toString(), RealActionStringArray.class);
							CustomBoss customboss = new CustomBoss();
							// The file name, which is the statistics id, becomes the entry's id.
							customboss.setBossId(files[i].getName());
							customboss.setOperNum(realactionstringarray.getRealAction().length);
							customboss.setRealAction(realactionstringarray.getRealAction());
							customBoss[i] = customboss;
							// NOTE:打包完成后删除本地缓存文件
							files[i].delete();
						}

						Boss boss = new Boss();
						boss.setBossNum(fileCount);
						boss.setCommonField(StatisticsHelper.buildCommonField());
						boss.setCustomBoss(customBoss);
						boss.setVersion("1.1");
						// Steps run in this order: JSON, compression, DES encryption, then the
						// header byte, which stays outside the encrypted part.
						byte[] desBytes = DesUtils.desEncrypt("DES_KEY_PLACEHOLDER", "12345678", LogUtils.compress(boss.toString().getBytes()));
						byte[] headedBytes = addHeader(desBytes);
						if (headedBytes != null) {
							// Picked up later by sendSavedFiles.
							LogUtils.writeBytes(headedBytes, uploadDir + System.currentTimeMillis());
						}
					}
				}
				} finally {
					// Resets the flag even if reading or parsing throws, so buffered writes are
					// not blocked for good.
					setEnabled(true);
				}
			}
		}).start();

	}

	public synchronized void flush() {
		if (statisticsMap != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// If another background job holds the flag, this flush does nothing and the
					// map is kept for a later call.
					if (isEnabled()) {
						setEnabled(false);
						// Copying and then clearing lets addRecord start new lists while the copy
						// is written.
						HashMap<String, ArrayList<String>> copy = new HashMap<String, ArrayList<String>>();
						copy.putAll(statisticsMap);
						statisticsMap.clear();
						for (Map.Entry<String, ArrayList<String>> entry : copy.entrySet()) {
							StringBuffer sb = new StringBuffer();
							String key = entry.getKey();
							ArrayList<String> datas = entry.getValue();
							int dataSize = datas.size();
							for (int i = 0; i < dataSize; i++) {
								sb.append(",");
								sb.append(datas.get(i));
							}
							// stat each flow one file
							LogUtils.writeFile(dataDir + key, sb.toString(), true);

						}

						// packAndUpload only starts its own thread and returns; that thread sets
						// the flag itself.
						packAndUpload();
						setEnabled(true);
					}
				}
			}).start();
		}
	}

	/**
	 * 记录一条record，如果同一ID的记录到达一定数量就flush掉写到硬盘上
	 * 
	 * @param id
	 * @param record
	 */
	public synchronized void addRecord(String id, String record) {
		// 根据ID，把record加到对应的列表中，并进行判断如果长度超了就flush一次，然后list被新建的。
		if (statisticsMap != null) {
			// A new id's first record only creates its list; the size check runs from the second
			// record on.
			if (statisticsMap.containsKey(id)) {
				ArrayList<String> records = statisticsMap.get(id);
				if (records != null) {
					records.add(record);
					flushIfFull(id, records);
				}
			} else {
				ArrayList<String> records = new ArrayList<String>();
				records.add(record);
				statisticsMap.put(id, records);
			}
		}
	}

	/**
	 * Synchronized on the instance, the same lock that addRecord and flush take.
	 */
	public synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	/**
	 * 逐个发送uplo目录下已打包的文件，发送成功就删除该文件，每个文件之间间隔3秒
	 */
	public void sendSavedFiles() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Does not check the enabled flag.
				File destDir = new File(uploadDir);
				File[] files = destDir.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						// Files that fail to post stay on disk for the next call; the 3-second
						// pause follows every file, including the last.
						byte[] dataBytes = (byte[]) LogUtils.readBytes(file.getPath());
						try {
							if (postData(dataBytes)) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}
}
