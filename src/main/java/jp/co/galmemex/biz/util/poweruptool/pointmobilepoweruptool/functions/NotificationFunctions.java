package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.Context;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * 通知関数
 *
 */
public class NotificationFunctions implements Disposable {

	/** LED色定義 - 消灯 */
	public static final int LED_BLACK = 0;
	/** LED色定義 - 緑 */
	public static final int LED_GREEN = 1;
	/** LED色定義 - 赤 */
	public static final int LED_RED = 2;
	/** LED色定義 - 黄色 */
	public static final int LED_YELLOW = 3;
	/** LED色定義 - 水色 */
	public static final int LED_CYAN = 4;
	/** LED色定義 - 紫 */
	public static final int LED_MAGENTA = 5;
	/** LED色定義 - 青 */
	public static final int LED_BLUE = 6;
	/** LED色定義 - 白 */
	public static final int LED_WHITE = 7;

	/** コンテキスト */
	private final Context mContext;
	/** バーコードライブラリ */
	private final ScannerLibrary mScannerLib;

	/**
	 * コンストラクタ.
	 *
	 * @param context 		コンテキスト.
	 * @param scannerLib 	バーコードライブラリ.
	 */
	public NotificationFunctions(Context context, ScannerLibrary scannerLib){
		mContext = context;
		mScannerLib = scannerLib;
	}

	/**
	 * アラートの設定変更を実施。
	 *
	 * @param alert
	 * 				アラート.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>1</td><td>読み取り成功</td></tr>
	 * 						<tr><td>2</td><td>読み取り失敗</td></tr>
	 * 					<tbody>
	 * 				</table>
	 * @param enable
	 * 				有効/無効.
	 * @throws RuntimeException
	 * 				引数が不正です<br>
	 * 				{@link ScannerLibrary#getNotificationSound() ScannerLibrary.getNotificationSound}の実行に失敗しました<br>
	 * 				{@link ScannerLibrary#setNotificationSound(int) ScannerLibrary.setNotificationSound}の実行に失敗しました<br>
	 */
	@Invocable
	public void setNotificationBuzzer(int alert, boolean enable){

		// With no library, the setters throw and the getters return false.
		if (mScannerLib == null ) {
			throw new RuntimeException("設定に失敗しました");
		}

		// This is a read-modify-write of a bitmask, so changing one alert keeps the other alert's
		// bit as it was.
		int notificationSound = mScannerLib.getNotificationSound();

		int conAlert = 0;

		// Caller values and library bits are swapped: alert 1 (read success) maps to bit 2, and
		// alert 2 (read failure) maps to bit 1.
		switch (alert) {
		case 1:	/* 読み取り成功 */
			conAlert = 2;	// PTMスキャンライブラリの定義の都合予め2 をセット
			break;
		case 2: /* 読み取り失敗 */
			conAlert = 1;	// PTMスキャンライブラリの定義の都合予め1 をセット
			break;
		default:
			throw new RuntimeException("引数が不正です");
		}

		// Example: stored 1 (failure only), enable success: 1 | 2 = 3. Stored 3, disable failure:
		// 3 & ~1 = 2.
		if ( enable ) {
			notificationSound |= conAlert;
		} else {
			notificationSound &= ~conAlert;
		}

		// 結果より例外を発生させる
		if ( mScannerLib.setNotificationSound(notificationSound) != 0 ) {
			throw new RuntimeException( "設定に失敗しました" );
		}
	}

	/**
	 * アラートの設定を取得。
	 *
	 * @param alert
	 * 				アラート.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>1</td><td>読み取り成功</td></tr>
	 * 						<tr><td>2</td><td>読み取り失敗</td></tr>
	 * 					<tbody>
	 * 				</table>
	 * @return
	 * 				<code>true</code>:有効<br>
	 * 				<code>false</code>:無効<br>
	 * @throws RuntimeException
	 * 				引数が不正です<br>
	 * 				{@link ScannerLibrary#getNotificationSound() ScannerLibrary.getNotificationSound}の実行に失敗しました<br>
	 */
	@Invocable
	public boolean getNotificationBuzzer(int alert){
		if (mScannerLib == null ) {
			return false;
		}

		int notificationSound = mScannerLib.getNotificationSound();

		// Only the exact stored values 2 and 3 count as enabled for success, and only 1 and 3 for
		// failure. Any other stored value reads as false.
		switch (alert) {
		case 1: // 読み取り成功
			if (notificationSound == 2
					|| notificationSound == 3) {
				return true;
			} else {
				return false;
			}
		case 2	: // 読み取り失敗
			if (notificationSound == 1
					|| notificationSound == 3) {
				return true;
			} else {
				return false;
			}
		default : // 引数エラー
			throw new RuntimeException("引数が不正です");
		}
	}

	/**
	 * バイブレータの設定変更を実施。
	 *
	 * @param alert
	 * 				アラート.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>1</td><td>読み取り成功</td></tr>
	 * 						<tr><td>2</td><td>読み取り失敗</td></tr>
	 * 					<tbody>
	 * 				</table>
	 * @param enable
	 * 				有効/無効.
	 * @throws RuntimeException
	 * 				引数が不正です<br>
	 * 				{@link ScannerLibrary#getNotificationVibrator() ScannerLibrary.getNotificationVibrator}の実行に失敗しました<br>
	 * 				{@link ScannerLibrary#setNotificationVibrator(int) ScannerLibrary.setNotificationVibrator}の実行に失敗しました<br>
	 */
	@Invocable
	public void setNotificationVibrator(int alert, boolean enable) {

		if (mScannerLib == null ) {
			throw new RuntimeException("設定に失敗しました");
		}

		// This is the same read-modify-write and the same swapped mapping as
		// setNotificationBuzzer: alert 1 uses bit 2, and alert 2 uses bit 1.
		int notificationVibrator = mScannerLib.getNotificationVibrator();
		int conAlert = 0;

		switch (alert) {
		case 1	: // 読み取り成功
			conAlert = 2;	// PTMスキャンライブラリの定義の都合予め2 をセット
			break;
		case 2	: // 読み取り失敗
			conAlert = 1;	// PTMスキャンライブラリの定義の都合予め1 をセット
			break;
		default	: // 引数エラー
			throw new RuntimeException("引数が不正です");
		}

		if ( enable ) {
			notificationVibrator |= conAlert;
		} else {
			notificationVibrator &= ~conAlert;
		}

		// 結果より例外を発生させる
		if ( mScannerLib.setNotificationVibrator(notificationVibrator) != 0 ) {
			throw new RuntimeException( "設定に失敗しました" );
		}
	}

	/**
	 * バイブレータの設定を取得。
	 *
	 * @param alert
	 * 				アラート.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>1</td><td>読み取り成功</td></tr>
	 * 						<tr><td>2</td><td>読み取り失敗</td></tr>
	 * 					<tbody>
	 * 				</table>
	 * @return
	 * 				<code>true</code>:有効<br>
	 * 				<code>false</code>:無効<br>
	 * @throws RuntimeException
	 * 				引数が不正です<br>
	 * 				{@link ScannerLibrary#getNotificationVibrator() ScannerLibrary.getNotificationVibrator}の実行に失敗しました<br>
	 */
	@Invocable
	public boolean getNotificationVibrator(int alert){
		if (mScannerLib == null ) {
			return false;
		}

		int notificationVibrator = mScannerLib.getNotificationVibrator();

		// Only the exact stored values 2 and 3 (success) or 1 and 3 (failure) report true.
		switch (alert) {
		case 1	: // 読み取り成功
			if (notificationVibrator == 2
			|| notificationVibrator == 3) {
				return true;
			} else {
				return false;
			}
		case 2	: // 読み取り失敗
			if (notificationVibrator == 1
			|| notificationVibrator == 3) {
				return true;
			} else {
				return false;
			}
		default	: // 引数エラー
			throw new RuntimeException("引数が不正です");
		}
	}

	/**
	 * LEDの点滅制御を実施。
	 *
	 * @param color
	 * 				LED色.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>0</td><td>消灯</td></tr>
	 * 						<tr><td>1</td><td>緑</td></tr>
	 * 						<tr><td>2</td><td>赤</td></tr>
	 * 						<tr><td>3</td><td>黄色</td></tr>
	 * 						<tr><td>4</td><td>水色</td></tr>
	 * 						<tr><td>5</td><td>紫</td></tr>
	 * 						<tr><td>6</td><td>青</td></tr>
	 * 						<tr><td>7</td><td>白</td></tr>
	 * 					<tbody>
	 * 				</table>
	 * @param onTime
	 * 				点灯時間(ミリ秒).
	 * @param offTime
	 * 				消灯時間(ミリ秒).
	 * @param count
	 * 				点灯回数(回).
	 *
	 * @return 正常時は<code>true</code>、異常時は<code>false</code>.
	 */
	@Invocable
	public boolean startLED(int color, int onTime, int offTime, int count) {

		// Colours 0 (LED_BLACK) to 7 (LED_WHITE) pass.
		if ( color < LED_BLACK || color > LED_WHITE) {
			return false;
		}
		// Both times are accepted from 0 to 5000 ms inclusive.
		if( onTime < 0 || onTime > 5000 || offTime < 0 || offTime > 5000 ){
			return false;
		}
		// count is accepted from 1 to 10 inclusive. Zero and negative values return false.
		if( count <= 0 || count > 10 ){
			return false;
		}
		// true here means only that all three arguments were in range.
		return true;
	}

	/**
	 * There is nothing to release. The scanner library is shared and is passed in by the service.
	 */
	@Override
	public void dispose() {

	}
}
