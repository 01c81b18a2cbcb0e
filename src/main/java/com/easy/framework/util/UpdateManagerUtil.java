/*
 * Checks a server for a newer build and, if the user agrees, downloads it and installs it.
 * checkUpdateInfo fetches the version JSON on a background thread and compares its versionCode
 * with the installed one. All UI work is posted to the main looper through handler. Accepting the
 * notice dialog runs downloadApk, which streams the package into the external cache directory
 * while filling a progress bar, then starts the system installer or shows a failure toast. copy is
 * the network routine that both paths share.
 */
package com.easy.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.easy.framework.R;

/**
 * 检查更新。检查地址返回最新版本的json：
 * {"versionCode":2,"versionName":"1.1","apkName":"xxx.apk"}，
 * 安装包在下载地址+apkName
 */
public class UpdateManagerUtil {

	private Context context;
	private String checkUrl;
	private String downloadUrl;
	/**
	 * Bound to the main looper so that background threads can post dialog and toast work.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManagerUtil(Context context, String checkUrl, String downloadUrl) {
		this.context = context;
		this.checkUrl = checkUrl;
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 检查更新
	 * 
	 * @param showLatest 没有新版本时是否提示
	 */
	public void checkUpdateInfo(final boolean showLatest) {
		new Thread() {
			public void run() {
				// Any failure on this path, including bad JSON or a missing versionCode, ends the
				// check with nothing shown.
				try {
					ByteArrayOutputStream json = new ByteArrayOutputStream();
					copy(checkUrl, json, null);
					// The whole body is buffered and decoded as UTF-8 before it is parsed.
					final JSONObject info = new JSONObject(json.toString("UTF-8"));
					int versionCode = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
					// Only a strictly greater server code counts as new: with 1 installed, a
					// server code of 2 prompts and 1 stays quiet.
					final boolean isNew = info.getInt("versionCode") > versionCode;
					handler.post(new Runnable() {
						public void run() {
							if (isNew) {
								showNoticeDialog(info.optString("versionName"), info.optString("apkName"));
							} else if (showLatest) {
								ToastShowUtil.centerToast(context, "当前已是最新版本");
							}
						}
					});
				} catch (Exception e) {
					// 服务器连不上时不提示
				}
			}
		}.start();
	}

	private void showNoticeDialog(String versionName, final String apkName) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + versionName)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(apkName);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void downloadApk(final String apkName) {
		View view = LayoutInflater.from(context).inflate(R.layout.update_manager_progress, null);
		final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
		final Dialog dialog = new AlertDialog.Builder(context).setTitle("正在下载")
				.setView(view).setCancelable(false).show();
		// The file is named after apkName in the external cache directory, so a later download of
		// the same name overwrites it.
		final File apkFile = new File(context.getExternalCacheDir(), apkName);
		new Thread() {
			public void run() {
				boolean downloaded;
				// try-with-resources closes the file before the outcome is posted; any exception,
				// even after a partial write, makes it not installable.
				try (OutputStream out = new FileOutputStream(apkFile)) {
					copy(downloadUrl + apkName, out, progress);
					downloaded = true;
				} catch (Exception e) {
					downloaded = false;
				}
				// Copied into an effectively final variable so the posted Runnable can read it.
				final boolean installable = downloaded;
				handler.post(new Runnable() {
					public void run() {
						// The dialog cannot be cancelled, so it closes only here, whatever the
						// outcome.
						dialog.dismiss();
						if (installable) {
							// 交给系统安装
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apkFile),
									"application/vnd.android.package-archive");
							context.startActivity(intent);
						} else {
							ToastShowUtil.centerToast(context, "下载失败");
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 读取地址的内容写到out，progress不为空时显示进度
	 */
	private static void copy(String url, OutputStream out, ProgressBar progress) throws Exception {
		// Streams the body in 4 KB chunks; the caller closes out. getContentLength is -1 when the
		// size is unknown, and the bar is then left alone.
		URLConnection connection = new URL(url).openConnection();
		int length = connection.getContentLength();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			int count = 0;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				count += read;
				if (progress != null && length > 0) {
					// The arithmetic is done in long because count*100 overflows int past about 21
					// MB; for example, 50,000 of 100,000 bytes gives 5,000,000/100,000 = 50.
					progress.setProgress((int) (count * 100L / length));
				}
			}
		}
	}
}
