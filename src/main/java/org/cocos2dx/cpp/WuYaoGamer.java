/*
 * Adapter that routes the game's SdkHelper hooks to JiuZunSdk and to the com.dataeye classes.
 * Purchases, gift prompts, exit, exchange codes, config resets and bug reports go to JiuZunSdk.
 * Guide events and money and item changes go to DCEvent, DCCoin and DCItem, and stage events go to
 * both. When AppActivity.IsDebug is set, many hooks also echo their arguments to logDebug.
 */
package org.cocos2dx.cpp;

import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.plugin.DCLevels;

public class WuYaoGamer extends SdkHelper {
	private void logEvent(String event) {
		DCEvent.onEvent(event);
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("logEvent:" + event);
		}
	}
	
	private void logEvent(String event1, String event2) {
		DCEvent.onEvent(event1, event2);
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("logEvent:" + event1 + ", " + event2);
		}
	}
	
	@Override
	public void init(AppActivity activity) {
	}
	
	@Override
	public String getSdkID() {
		return "JiuZun";
	}
	
	@Override
	public void recharge(String[] infos) {
		// Only the first element of infos is used, and an empty array throws
		// ArrayIndexOutOfBoundsException.
		JiuZunSdk.buyItem(infos[0]);
	}
	
	@Override
	public void logOpenGift(String giftType, String giftID) {
		JiuZunSdk.packageHandle(giftID);
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("logOpenGift:" + giftType + ", " + giftID);
		}
	}
	
	@Override
	public void logShowGiftByPoint(String giftType, String point, String giftID, String extra) {
		JiuZunSdk.popHandle(point, extra);
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("logShowGiftByPoint:" + giftType + ", " + point + ", " + giftID + ", " + extra);
		}
	}
	
	@Override
	public void touchGiftDialog(String action, String giftType, String giftID) {
		// Maps close to 1 and buy to 2. Any other action makes no JiuZunSdk call but is still
		// logged in debug. giftID must parse as a decimal int, or NumberFormatException is thrown
		// before logging.
		if (action.equals("close")) {
			JiuZunSdk.buyHandle(1, Integer.parseInt(giftID));
		} else if (action.equals("buy")) {
			JiuZunSdk.buyHandle(2, Integer.parseInt(giftID));
		}
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("touchGiftDialog:" + action + ", " + giftType + ", " + giftID);
		}
	}
	
	/**
	 * Replaces the base confirmation dialog and leaves exit handling entirely to JiuZunSdk.onExit.
	 */
	@Override
	public void exitGame() {
		JiuZunSdk.onExit();
	}
	
	@Override
	public void destroy() {
	}
	
	@Override
	public void guideStart(String stageName) {
		logEvent("GuideStart", stageName);
		
	}

	@Override
	public void guideEnd(String stageName) {
		logEvent("GuideEnd", stageName);
		
	}

	@Override
	public void startStage(String stageName, String stageLevel, int playerLevel) {
		// The first fightLog argument is 1 here and 2 for every ending, and the fourth marks the
		// outcome: 0 start, 1 finish, 2 fail, 3 quit. stageName must be a decimal int string such
		// as "12", or parseInt throws before any logging.
		JiuZunSdk.fightLog(1, Integer.parseInt(stageName), stageLevel, 0, playerLevel);
		DCLevels.begin(stageName);
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("startStage:" + stageName + ", playerLevel:" + playerLevel);
		}
	}

	@Override
	public void failStage(String stageName, String stageLevel, int playerLevel, String reason) {
		JiuZunSdk.fightLog(2, Integer.parseInt(stageName), stageLevel, 2, playerLevel);
		DCLevels.fail(stageName, reason);
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("failStage:" + stageName + ", playerLevel:" + playerLevel + ", reason:" + reason);
		}
	}

	@Override
	public void finishStage(String stageName, String stageLevel, int playerLevel) {
		JiuZunSdk.fightLog(2, Integer.parseInt(stageName), stageLevel, 1, playerLevel);
		DCLevels.complete(stageName);
		// Only a completed stage calls DCAgent.uploadNow; start, fail and quit do not.
		DCAgent.uploadNow();
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("finishStage:" + stageName + ", playerLevel:" + playerLevel);
		}
	}

	@Override
	public void quitStage(String stageName, String stageLevel, int playerLevel) {
		// A quit is reported to JiuZunSdk only, with no DCLevels call.
		JiuZunSdk.fightLog(2, Integer.parseInt(stageName), stageLevel, 3, playerLevel);
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("quitStage:" + stageName + ", playerLevel:" + playerLevel);
		}
	}
	
	@Override
	public void moreGame() {
		JiuZunSdk.moreGame();
	}
	
	@Override
	public void toExchangeCode(String arg) {
		JiuZunSdk.toExchangeCode(arg);
	}
	
	@Override
	public void logUpdateMoney(String moneyType, int before, int count, String reason) {
		// Only the change is recorded, together with the new balance. Before 100 and count 150
		// records a gain of 50 with 150, and before 150 and count 100 records a loss of 50 with
		// 100. Equal values record nothing but are still logged in debug.
		if (count > before) {
			DCCoin.gain(reason, moneyType, count-before, count);
		} else if (count < before) {
			DCCoin.lost(reason, moneyType, before-count, count);
		}
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("logUpdateMoney:" + moneyType + ", " + before + ", " + count + ", " + reason);
		}
	}
	
	@Override
	public void logUpdateItem(int itemID, String itemName, int before, int count, String reason) {
		// Follows the same delta rule as logUpdateMoney: before 3 and count 5 reports get of 2,
		// and before 5 and count 3 reports consume of 2. The int ID is passed as its decimal
		// string.
		if (count > before) {
			DCItem.get(itemID + "", itemName, count-before, reason);
		} else if (count < before) {
			DCItem.consume(itemID + "", itemName, before-count, reason);
		}
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("logUpdateItem:" + itemID + ", " + itemName + ", " + before + ", " + count + ", " + reason);
		}
	}
	
	@Override
	public void resetGameConfig() {
		JiuZunSdk.resetGameConfig();
	}
	
	@Override
	public void reportBug(String type, String content) {
		JiuZunSdk.toBug(type, content);
	}

}
