/*
 * Defines the base class for per-SDK adapters that the game calls into. Nearly every hook is an
 * empty default, while getSdkID and recharge must be supplied by a subclass, and exitGame falls
 * back to a confirmation dialog. The class also holds static helpers that adapters share: a modal
 * exit dialog bound to AppActivity.s_instance, a GET request run on its own thread that reports
 * through OnHttpResponse, and a reader for a text entry packed inside the installed package file.
 * Role data passed to setRoleInfo is kept on the instance so that later level changes can update
 * it.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class SdkHelper {

	/**
	 * Callbacks for login and account switching. The default login and switchAccount never call
	 * them, so a result is reported only by subclasses that override those methods.
	 */
	public static interface OnLoginListener {
		public void onSuccess(String accountID);

		public void onFail();

		public void onCancel();
	}

	public static interface OnExitListener {
		public void onExit();
	}

	/**
	 * Receives the result of httpRequestGet on the request's worker thread, not the UI thread.
	 * onFail gets the HTTP status, or -1 when the request threw.
	 */
	public static interface OnHttpResponse {
		public void onSuccess(String result);

		public void onFail(int status);
	}

	public static class RoleInfo {
		public String serverID;
		public String serverName;
		public String roleID;
		public String roleName;
		public String roleLevel;
		public String createTime;

		/**
		 * Reads the fields by position, so infos needs at least six elements in this order: server
		 * ID, server name, role ID, role name, role level, creation time. A shorter array throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public RoleInfo(String[] infos) {
			serverID = infos[0];
			serverName = infos[1];
			roleID = infos[2];
			roleName = infos[3];
			roleLevel = infos[4];
			createTime = infos[5];
		}

		public String toString() {
			return "serverID" + ":" + serverID + ", " + "serverName" + ":" + serverName
					+ ", " + "roleID" + "=" + roleID + ", " + "roleName"
					+ ":" + roleName + ", " + "roleLevel" + ":" + roleLevel
					+ ", " + "createTime" + ":" + createTime;
		}
	}
	
	/**
	 * Builds a dialog on AppActivity.s_instance that asks the player to confirm leaving the game.
	 * The positive button dismisses it and calls onExitGame, and the negative button only
	 * dismisses it. It must run on the UI thread with s_instance already set.
	 */
	public static void showExitGameDialog() {
		Dialog dialog = new AlertDialog.Builder(AppActivity.s_instance)
				.setTitle("系统提示")
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								AppActivity.s_instance.onExitGame();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		// Touches outside the dialog don't dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Runs the request on a new thread so the caller never blocks. The URL is urlStr + "?" + arg,
	 * so arg must already be an encoded query; for example, urlStr "x" with arg "a=1&b=2" becomes
	 * "x?a=1&b=2". A null callback is allowed and simply drops the result.
	 */
	public static void httpRequestGet(final String urlStr, final String arg,  final OnHttpResponse onHttpResponse) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					URL url = new URL(urlStr + "?" + arg);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Asks for an uncompressed body, because the bytes below are turned into a
					// string with no decompression step.
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					
					int status = conn.getResponseCode();
					// Only 200 counts as success. Any other code, such as 204, goes to onFail with
					// that status.
					if (status == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						ByteArrayOutputStream bios = new ByteArrayOutputStream();
						byte[] bb = new byte[256];
						int len = 0;
						// Copies the body 256 bytes at a time until end of stream, then decodes it
						// with the platform default charset.
						while((len = is.read(bb, 0, bb.length)) != -1) {
							bios.write(bb, 0, len);
						}
						String result = new String(bios.toByteArray());
						bios.close();
						is.close();
						// An exception thrown by onSuccess is caught below, so the callback may
						// then also receive onFail(-1).
						if (onHttpResponse != null) {
							onHttpResponse.onSuccess(result);
						}
					} else {
						if (onHttpResponse != null) {
							onHttpResponse.onFail(status);
						}
					}
					conn.disconnect();
					
				} catch (Exception e) {
					// Any failure, from a malformed URL to a dropped connection, is logged as a
					// full stack trace and reported as status -1.
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					AppActivity.logDebug(sw.toString());
					
					if (onHttpResponse != null) {
						onHttpResponse.onFail(-1);
					}
				}
			
			}
		}).start();
	}
	
	/**
	 * Opens the installed package at sourceDir as a zip and returns the text of the first entry
	 * whose name starts with prefix, with its lines joined and the line breaks dropped; for
	 * example, lines "a" and "b" yield "ab". It returns "" when no entry matches, when the match
	 * is empty, or when reading fails.
	 */
	public static String getMetaFileContent(Context con, String prefix) {
		String config = "";
		String packageCodePath = con.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(packageCodePath);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				if (entryName.startsWith(prefix)) {
					// Entries whose size is zero or unknown (-1) are not read, and the loop still
					// stops at the first match.
					if (entry.getSize() > 0) {
						BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
						String line;
						while ((line = br.readLine()) != null) {
							config += line;
						}
						br.close();
					}
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the archive whether or not reading succeeded.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return config;
	}
	
	
	/**
	 * Holds the role set by setRoleInfo. It stays null until then, and while it is null
	 * setRoleLevel does nothing.
	 */
	RoleInfo m_roleInfo = null;


	
	public void init(AppActivity activity) {}

	public abstract String getSdkID();
	
	/**
	 * Defaults to true, so adapters without an account system count as logged in.
	 */
	public boolean isLogined() {
		return true;
	}
	
	public void onResume() {}
	public void onPause() {}
	public void destroy() {}
	
	public boolean isUserTourist() {
		return false;
	}
	public void login(OnLoginListener onLoginListener) {}
	public void logout() {}
	/**
	 * Default exit path. Subclasses that override this method skip the dialog.
	 */
	public void exitGame() {
		showExitGameDialog();
	}
	
	public void switchAccount(OnLoginListener onLoginListener) {}

	public abstract void recharge(String[] infos);
	public void touchGiftDialog(String action, String giftType, String giftID) {}
	
	public void setRoleInfo(RoleInfo roleInfo) {
		m_roleInfo = roleInfo;
	}
	
	/**
	 * Stores the level as decimal text in the shared role object (12 becomes "12") and passes that
	 * object to logRoleLevel, which does nothing unless a subclass overrides it.
	 */
	public void setRoleLevel(int level) {
		if (m_roleInfo != null) {
			m_roleInfo.roleLevel = "" + level;
			logRoleLevel(m_roleInfo);
		}
	}
	
	public void loginGameServer(RoleInfo roleInfo) {}
	public void logRoleLevel(RoleInfo roleInfo) {}
	public void logOpenGift(String giftType, String giftID) {}
	public void showFloatMenuView() {}
	public void hideFloatMenuView() {}
	
	public void logShowGiftByPoint(String giftType, String point, String giftID, String extra) {}
	
	public void updateStep(String stageName, String extra, String step, int playerLevel, String description) {}
	
	public void guideStart(String stageName) {}
	public void guideEnd(String stageName) {}
	
	public void startStage(String stageName, String extra, int playerLevel) {}
	public void failStage(String stageName, String extra, int playerLevel, String reason) {}
	public void finishStage(String stageName, String extra, int playerLevel) {}
	public void quitStage(String stageName, String extra, int playerLevel) {}
	
	public void moreGame() {}
	public void toExchangeCode(String arg) {}
	public void logUpdateMoney(String moneyType, int before, int count, String reason) {}
	public void logUpdateItem(int itemID, String itemName, int before, int count, String reason) {}
	public void resetGameConfig() {}
	public String getAccount() {
		return "";
	}
	
	public void reportBug(String type, String content) {}

}
