package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.MutableLong;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.OptionalInt;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.scan.ScanController;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.scan.ScanResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * スキャン関数
 *
 */
public class ScanFunctions implements Disposable {

	/** コンテキスト */
	private final Context mContext;
	/** バーコードライブラリ */
	private final ScannerLibrary mScannerLib;
	/** スタブ */
	private final ExternalServiceStub mStub;
	/** スキャンコントローラ */
	private final ScanController mController;
	/** トリガー入力リスナー */
	ScanController.OnDataListener m_triggerListener = null;
	/** 送信済みコード数 */
	private int mReadCodeCount = 0;

	/**
	 * コンストラクタ.
	 *
	 * @param context 		コンテキスト.
	 * @param scannerLib 	バーコードライブラリ.
	 * @param stub 			スタブ.
	 */
	public ScanFunctions(Context context, ScannerLibrary scannerLib, ExternalServiceStub stub){
		mContext = context;
		mScannerLib = scannerLib;
		mStub = stub;

		// The controller is driven on the stub's worker-thread looper.
		mController = new ScanController(context, scannerLib, stub.getWorkerThreadLooper());

		// 読み取りモードと連続読み取りモードフラグを設定
		Pair<Integer, Integer> collectionMode = mController.getCollectionMode();
		// This call installs m_triggerListener from the controller's stored mode. Other methods
		// restore that listener after their own runs, so it must exist before any scan starts.
		setCollectionMode(collectionMode.first, collectionMode.second);
	}

	@Override
	public void dispose() {
		// Only the controller is released. The scanner library and the stub are shared with other
		// function sets.
		mController.dispose();
	}

	/**
	 * スキャンを同期的に実行（トリガー操作）.<br>
	 *
	 * @param timeout
	 * 					スキャン時間. ミリ秒.
	 *
	 * @return	バーコード読み取り結果. ({@link ScanResult#toJSON() ScanResult}参照)
	 */
	@Invocable
	public JSONArray startScanBarcode(int timeout) {
		// While a continuous or collection run is active, this returns null rather than an empty
		// array.
		if( mController.isContinuousScanActive() ) {
			return null;
		}

		final AtomicReference<ScanResult> result = new AtomicReference<ScanResult>();
		final ConditionVariable event = new ConditionVariable();

		// ユーザー定義キー入力解除トリガー入力リスナーを設定
		ScanController.OnDataListener listener = (data)->{
			// Null data does not end the wait. The controller is restarted, and only a decoded
			// result opens the event.
			if( data == null ){

				// ユーザー定義キー入力を有効化
				mController.start();

				return;
			}
			// The result is stored before the event is opened, so the waiting thread always sees
			// it once block returns true.
			result.set(data);
			event.open();
		};

		// トリガー入力リスナー設定
		mController.setOnDataListener(listener);

		// ユーザー定義キー入力無効化
		mController.start();

		// Zero or negative means 7000 ms. Unlike startScanBarcodeCollection, there is no upper
		// clamp here.
		timeout = (timeout <= 0)?7_000:timeout;
		// An absolute deadline lets each pass recompute the remaining time. For example, a 3000 ms
		// timeout whose block returns early after 1200 ms waits again for about 1800 ms.
		final long timeLimit = System.currentTimeMillis() + timeout;
		long remaining = 0;

		// トリガーが解除されるか、指定時間経ってから停止
		do{
			// The loop ends when the event opens (block returns true) or when no time remains.
			remaining = timeLimit - System.currentTimeMillis();
		}while( remaining > 0 && !event.block( remaining ) );

		// 元のトリガー入力リスナーに戻す
		mController.setOnDataListener(m_triggerListener);

		// バーコードスキャン中止
		mController.stop();

		// The listener is restored and the scan stopped before this, so a late read goes to
		// m_triggerListener. The array is empty on timeout and holds one element otherwise.
		JSONArray code = new JSONArray();
		if( result.get() != null ) {
			code.put( result.get().toJSON() );
		}

		return code;
	}

	/**
	 * スキャンを非同期的に開始（トリガー操作）.<br>
	 * スキャンを停止するには stopScanBarcode を呼び出す必要がある.
	 *
	 * @param interval
	 * 					二重起動抑止間隔. 100ミリ秒単位.
	 *
	 * @return
	 * 			受け取るイベント:"ReadBarcode"<br>
	 * 			受け取るデータ: {@link ScanResult#toJSON() ScanResult.toJSON}の結果をString変換した値<br>
	 */
	@Invocable
	public void startScanBarcodeContinuous(final int interval) {

		// The call returns silently if a continuous or collection run is already active.
		if( mController.isContinuousScanActive() ) {
			return;
		}
		// 二重送信抑止タイマーを計算(100ミリ秒単位)
		final int doubleIntervalTime = interval * 100;
		// 最後の通知日時
		final MutableLong last = new MutableLong(0L);
		// 読み取り済みコードデータ
		final AtomicReference<byte[]> lastScanCode = new AtomicReference<byte[]>(new byte[0]);

		// リスナーを設定
		ScanController.OnDataListener listener = (data)->{

			// Null data only restarts the controller, so scanning keeps going until
			// stopScanBarcode.
			if( data == null ){

				// 有効化
				mController.start();
				return;
			}

			// The suppression window is interval × 100 ms; for example, interval 5 gives 500 ms.
			// With interval 0 or less, a code equal to the last one sent is never sent again until
			// a different code comes in.
			boolean flg = true;
			// 現在日時を取得
			long currentTime = System.currentTimeMillis();
			// 同じ文字列で、抑止間隔の指定がないか抑止間隔内の場合
			if( Arrays.equals( lastScanCode.get(), data.rawData ) 		// コード同一
				&& ( (doubleIntervalTime <= 0) 						// 抑止間隔の指定なし
					|| (currentTime < last.value + doubleIntervalTime) )) {

				// 文字列が同じ為、送出を行わない
				flg = false;
			}

			// last is updated only when an event is posted, so the window counts from the last
			// code sent. Example with 1000 ms: same code at t=0 is sent, at t=600 dropped, at
			// t=1100 sent.
			if( flg ) {
				lastScanCode.set(data.rawData);
				last.value = currentTime;

				mStub.postEvent(new EventInfo("ReadBarcode", data.toJSON().toString()));
			}

			// 有効化
			mController.start();
		};

		// ユーザー定義キー入力解除リスナー設定
		mController.setOnDataListener(listener, true);

		// 連続読み取りモード有効化
		mController.setContinuousScanActive(true);

		// ユーザ定義キー入力解除
		mController.start();
	}

	/**
	 * スキャンを停止（トリガー操作）.<br>
	 */
	@Invocable
	public void stopScanBarcode() {

		// ユーザ定義キー入力解除トリガー入力リスナーを設定
		mController.setOnDataListener(m_triggerListener);

		// ユーザ定義キー入力解除停止
		mController.stop();

		// 連続読み取りモード無効化
		mController.setContinuousScanActive(false);
	}

	/**
	 * 読み取りモードを設定.<br>
	 *
	 * @param mode
	 * 				読み取りモード.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>0</td><td>単数読み取り (1回読みで処理中止)</td></tr>
	 * 						<tr><td>1</td><td>複数読み取り (タイムアウトまで読める最大数を読む)</td></tr>
	 * 						<tr><td>2</td><td>正数読み取り (正数回の読み取りをしてから処理終了)</td></tr>
	 * 						<tr><td>3</td><td>1読み取り時の補完 (1読み取りごとに複数バーコード存在時の複数読み取りを認める)</td></tr>
	 * 					<tbody>
	 * 				</table>
	 *
	 * @param codeCount
	 * 				読み取り回数.<br>
	 * 				読み取りモードが正数読み取り(2)の時に送信回数が該当値にならないと読み取り完了とみなされない.<br>
	 *
	 * @see ScanFunctions#getCollectionMode()
	 */
	@Invocable
	public final void setCollectionMode( final int mode, final @OptionalInt(2) int codeCount ) {
		// The listener built below also becomes m_triggerListener. It captures this call's mode
		// and codeCount, and each call replaces it.
		MutableLong last = new MutableLong(0L);
		AtomicReference<byte[]> lastScanCode = new AtomicReference<byte[]>(new byte[0]);
		// ユーザー定義キー入力解除トリガー入力リスナーを設定
		ScanController.OnDataListener listener = m_triggerListener = (data)->{

			// ユーザ定義キー入力解除が停止された時
			if( data == null ){
				// 読み取りモード2,3は停止
				if( ( mode == ScanController.TRIGGER_MULTI || mode == ScanController.TRIGGER_PACKAGE ) ) {

					// ユーザー定義キー入力解除停止
					mController.stop();

					// 連続読み取りモード無効化
					mController.setContinuousScanActive(false);

					// 送信済みコード数リセット
					mReadCodeCount = 0;
				}
				else {
					// スキャンが実行されていなくても無理矢理暗転消灯
					mScannerLib.turnAimerOn(0);
				}
				// Null data ends a mode 2 or 3 run and clears the count. Other modes only switch
				// the aimer off.
				return;
			}

			// コードを読ませた時間を算出
			long currentTime = System.currentTimeMillis();

			lastScanCode.set(data.rawData);
			last.value = currentTime;

			// 複数バーコードを読み取った場合
			if( data.multiCode ) {
				// A multi-code read posts an event with no data, and the codes are fetched through
				// getBarcodeCollection. This ends the run in every mode.
				mStub.postEvent(new EventInfo("ReadBarcodeCollection"));

				// ユーザー定義キー入力解除停止
				mController.stop();

				// 連続読み取りモード無効化
				mController.setContinuousScanActive(false);

				// 送信済みコード数リセット
				mReadCodeCount = 0;
			}
			else {
				// The count is incremented only in modes 2 and 3, because the mode test
				// short-circuits. With codeCount 2, the second single read ends the run. With
				// codeCount 1 or less, the first read ends it.
				mStub.postEvent(new EventInfo("ReadBarcode", data.toJSON().toString()));

				// 正数回読み取りで現在読み取り数が読み取り回数に達した場合
				if( 	( mode == ScanController.TRIGGER_MULTI || mode == ScanController.TRIGGER_PACKAGE )
					&& 	( ++mReadCodeCount >= codeCount ) ) {

					// ユーザー定義キー入力解除停止
					mController.stop();

					// 連続読み取りモード無効化
					mController.setContinuousScanActive(false);

					// 送信済みコード数リセット
					mReadCodeCount = 0;
				}
			}

			// 単数読み取りモードはスキャン終了
			if( mode == ScanController.TRIGGER_NORMAL ){

				// ユーザー定義キー入力解除停止
				mController.stop();
			}
		};

		// The count is reset before the listener is installed, so a count from an earlier run
		// never carries over.
		mReadCodeCount = 0;
		// ユーザー定義キー入力解除リスナー設定
		mController.setOnDataListener(listener, true);
		// 読み取り設定反映
		mController.setCollectionMode( mode, codeCount );
	}

	/**
	 * 読み取りモードを取得.<br>
	 *
	 * @return
	 * 				読み取りモード + 読み取り回数.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>0</td><td>単数読み取り (1回読みで処理中止)</td></tr>
	 * 						<tr><td>1</td><td>複数読み取り (タイムアウトまで読める最大数を読む)</td></tr>
	 * 						<tr><td>2</td><td>正数読み取り (正数回の読み取りをしてから処理終了)</td></tr>
	 * 						<tr><td>3</td><td>1読み取り時の補完 (1読み取りごとに複数バーコード存在時の複数読み取りを認める)</td></tr>
	 * 					<tbody>
	 * 				</table>
	 * 				<br>
	 * 				読み取り回数.<br>
	 * 				読み取りモードが正数読み取り(2)の時に送信回数が該当値にならないと読み取り完了とみなされない.<br>
	 *
	 * @see ScanFunctions#setCollectionMode(int, int)
	 */
	@Invocable
	public JSONArray getCollectionMode() {

		// Returns a one-element array such as [{"method":2,"codeCount":2}].
		Pair<Integer,Integer> collectionMode = mController.getCollectionMode();

		JSONArray result = new JSONArray();
		JSONObject obj = new JSONObject();
		try {
			// put with a literal name and an Integer value does not fail; the catch only satisfies
			// the checked exception.
			obj.put("method", 			collectionMode.first);
			obj.put("codeCount", 		collectionMode.second);
		} catch (JSONException e) {
		}
		result.put( obj );

		return result;
	}

	/**
	 * 複数バーコードを読み取り.
	 *
	 * @param collectionmode	複数バーコード連続読み取りモード。<br>
	 *
	 * 							<table>
	 * 								<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 								<tbody>
	 * 									<tr><td>2</td><td>正数読み取り。</td></tr>
	 * 									<tr><td>3</td><td>1読み取り時の補完。</td></tr>
	 * 								<tbody>
	 * 							</table>
	 * 							それ以外の値は例外となる。
	 * @param codeCount 	読み取り回数。<br>
	 *
	 * 						<table>
	 * 							<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 							<tbody>
	 * 								<tr><td>2 ～ 10</td><td>設定した回数読み取りを行うと処理を中断する。</td></tr>
	 * 								<tr><td>上記以外</td><td>引数不正の例外となる。</td></tr>
	 * 							<tbody>
	 * 						</table>
	 *
	 * @param timeout 		タイムアウト時間（msec）。<br>
	 *
	 *						<table>
	 *							<thead><tr><th>値</th><th>内容</th></tr></thead>
	 *							<tbody>
	 *								<tr><td>0 以下</td><td>7秒に自動変更（タイムアウトを7秒とする）</td></tr>
	 *								<tr><td>1 ～ 999</td><td>1秒に自動変更（タイムアウトを1秒とする）</td></tr>
	 *								<tr><td>1000 ～ 10000</td><td>その値（msec）をタイムアウト時間とする（例：1000 = 1秒）。</td></tr>
	 *								<tr><td>10000 より大きい値</td><td>10秒に自動変更（タイムアウトを10秒とする）</td></tr>
	 *							<tbody>
	 *						</table>
	 *
	 * @return
	 * 			受け取るイベント:"ReadBarcodeCollection"<br>
	 * 			受け取るイベント:"ReadBarcode"<br>
	 * 			受け取るデータ: {@link ScanFunctions#getBarcodeCollection() getBarcodeCollection}の結果をString変換した値<br>
	 */
	@Invocable
	public void startScanBarcodeCollection(int collectionmode, int codeCount, @OptionalInt(0) int timeout) {

		// This returns silently while another run is active. Both argument checks come before any
		// state changes, so a rejected call leaves the controller untouched.
		if( mController.isContinuousScanActive() ) {
			return;
		}
		// モードチェック
		if( !( collectionmode == ScanController.TRIGGER_MULTI || collectionmode == ScanController.TRIGGER_PACKAGE ) ) {
			throw new RuntimeException( "引数が不正です" );
		}
		// 複数読み取り回数チェック
		if( !( codeCount >= 2 && codeCount <= 10 ) ) {
			throw new RuntimeException( "引数が不正です" );
		}

		final MutableLong last = new MutableLong(0L);
		final AtomicReference<byte[]> lastScanCode = new AtomicReference<byte[]>(new byte[0]);

		// タイムアウト時間調整
		if( timeout <= 0 ) {
			// The order of the clamps matters: 0 or less becomes 7000 first, so it is not raised
			// to 1000. For example, 500 → 1000, 15000 → 10000, and 3000 is kept.
			timeout = 7_000;
		}
		// タイムアウトが1秒未満の場合は1秒とする
		if( timeout < 1_000 ) {
			timeout = 1_000;
		}
		// タイムアウトが10秒を超えている場合は10秒とする
		if( timeout > 10_000 ) {
			timeout = 10_000;
		}

		// リスナーを設定
		ScanController.OnDataListener listener = (data)->{

			// Null data means the run ended without reaching the count. Flag, listener and count
			// are restored the same way as on completion.
			if( data == null ){
				// ユーザー定義キー入力解除停止
				mController.stop();
				// 処理終了のため連続読み取りモード無効化
				mController.setContinuousScanActive(false);
				// リスナー設定を元に戻す
				mController.setOnDataListener(m_triggerListener);
				// 送信済みコード数リセット
				mReadCodeCount = 0;

				return;
			}

			// コードを読ませた時間を算出
			long currentTime = System.currentTimeMillis();

			lastScanCode.set(data.rawData);
			last.value = currentTime;

			// 複数バーコードを読み取った場合
			if( data.multiCode ) {
				// A multi-code read ends the run at once, whatever the count.
				mStub.postEvent(new EventInfo("ReadBarcodeCollection"));

				// ユーザー定義キー入力解除停止
				mController.stop();

				// 処理終了のため連続読み取りモード無効化
				mController.setContinuousScanActive(false);
				// リスナー設定を元に戻す
				mController.setOnDataListener(m_triggerListener);
				// 送信済みコード数リセット
				mReadCodeCount = 0;
			}
			else {

				// Each single code is posted as it arrives. With codeCount 3, the third
				// ReadBarcode event ends the run, and only this path also cancels the controller's
				// async task.
				mStub.postEvent(new EventInfo("ReadBarcode", data.toJSON().toString()));
				//読み取り数をインクリメント
				mReadCodeCount++;
				// 読み取り回数に達した場合
				if( mReadCodeCount >= codeCount ) {

					// ユーザー定義キー入力解除停止
					mController.stop();

					// 非同期タスクキャンセル
					mController.cancelAsyncTask();

					// 処理終了のため連続読み取りモード無効化
					mController.setContinuousScanActive(false);
					// リスナー設定を元に戻す
					mController.setOnDataListener(m_triggerListener);

					// 送信済みコード数リセット
					mReadCodeCount = 0;
				}
			}
		};

		// The active flag is set before the controller starts, so concurrent start calls return
		// early during the run.
		mReadCodeCount = 0;
		// ユーザー定義キー入力解除リスナー設定
		mController.setOnDataListener(listener, true);

		// 連続読み取りモード有効化
		mController.setContinuousScanActive(true);

		mController.startScanBarcodeCollection(collectionmode, codeCount, timeout);
	}

	/**
	 * 複数バーコードのデータリストを取得.<br>
	 *
	 * @return 	JSONArray={ JSONObject={ "data":String }, JSONObject={ "data":String }, ... }
	 */
	@Invocable
	public JSONArray getBarcodeCollection() {

		// A null list gives an empty array.
		ArrayList<String> barcodedata = mController.getBarcodeCollection();

		JSONArray result = new JSONArray();
		if( barcodedata != null ) {
			for( String c : barcodedata ) {
				JSONObject obj = new JSONObject();
				try {
					// If c is null, put removes the key, and that entry becomes an empty object.
					obj.put("data", 			c );
				} catch (JSONException e) {
				}
				result.put( obj );
			}
		}
		return result;
	}

	/**
	 * バーコードデータの出力先を設定.<br>
	 *
	 * @param mode
	 * 				バーコードデータの出力先.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>0</td><td>どちらにも出力しない</td></tr>
	 * 						<tr><td>1</td><td>インテント</td></tr>
	 * 						<tr><td>2</td><td>キー入力</td></tr>
	 * 						<tr><td>3</td><td>両方向</td></tr>
	 * 					<tbody>
	 * 				</table>
	 *
	 * @throws RuntimeException
	 * 				引数が不正です<br>
	 * 				設定に失敗しました
	 */
	@Invocable
	public void setOutputMode(int mode){

		// Values 0 to 3 pass here; the controller can still refuse a value, which raises the set
		// failure.
		if (mode < 0 || mode > 3) {
			throw new RuntimeException("引数が不正です");
		}

		boolean result = mController.setOutputMode(mode);
		if ( !result ) {
			throw new RuntimeException("設定に失敗しました");
		}
	}

	/**
	 * バーコードデータの出力先を取得.
	 *
	 * @return
	 * 				バーコードデータの出力先.<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 						<tr><td>0</td><td>どちらにも出力しない</td></tr>
	 * 						<tr><td>1</td><td>インテント</td></tr>
	 * 						<tr><td>2</td><td>キー入力</td></tr>
	 * 						<tr><td>3</td><td>両方向</td></tr>
	 * 					<tbody>
	 * 				</table>
	 *
	 * @see ScanFunctions#setOutputMode(int)
	 */
	@Invocable
	public int getOutputMode() {

		return mController.getOutputMode();
	}

	/**
	 * 区切り文字の設定変更を実施.<br>
	 * @param delimiter
	 * 					区切り文字.<br>
	 * @throws RuntimeException
	 * 					引数が不正です<br>
	 * 					設定に失敗しました
	 */
	@Invocable
	public void setDelimiter(String delimiter){

		// The library check comes first, so with no library even an empty delimiter gives the set
		// failure rather than the argument error.
		if (mScannerLib == null ) {
			throw new RuntimeException("設定に失敗しました");
		}

		// 引数判定
		if (delimiter.equals("")){
			throw new RuntimeException("引数が不正です");
		}

		// 区切り文字をバイトに変換
		byte[] delimiterByte = delimiter.getBytes(StandardCharsets.US_ASCII);

		// Only the first byte is used, so "ab" sets 'a'. Characters outside ASCII become '?'
		// through getBytes.
		boolean result = mController.setDelimiter(delimiterByte[0]);

		// 結果より例外を発生させる
		if ( !result ) {
			throw new RuntimeException( "設定に失敗しました" );
		}
	}

	/**
	 * 区切り文字を取得.<br>
	 * @return 区切り文字.<br>
	 */
	@Invocable
	public int getDelimiter(){

		return mController.getDelimiter();
	}

	/**
	 * シンボル設定を設定.<br>
	 * @param type
	 * 				0:OCR<br>
	 * 				1:UPC/EAN<br>
	 * 				2:Code128<br>
	 * 				3:Code39<br>
	 * 				4:I2of5<br>
	 * 				5:Codabar<br>
	 * 				6:Code11<br>
	 * 				7:Code93<br>
	 * @param value
	 * 				<code>true</code>:有効<br>
	 * 				<code>false</code>:無効<br>
	 *
	 * @return 正常時は<code>true</code>、異常時は<code>false</code>.
	 */
	@Invocable
	public boolean setRangeExtension(int type , boolean value){

		// With no library, these pass-through setters return false and the getters return -1,
		// without calling the controller.
		if (mScannerLib == null ) {
			return false;
		}

		return mController.setRangeExtension( type , value );
	}

	/**
	 * シンボル設定を取得.<br>
	 * @param type
	 * 				0:OCR<br>
	 * 				1:UPC/EAN<br>
	 * 				2:Code128<br>
	 * 				3:Code39<br>
	 * 				4:I2of5<br>
	 * 				5:Codabar<br>
	 * 				6:Code11<br>
	 * 				7:Code93<br>
	 * @return
	 * 				設定値. 取得できない場合は-1.<br>
	 */
	@Invocable
	public int getRangeExtension(int type ) {

		if (mScannerLib == null ) {
			return -1;
		}

		return mController.getRangeExtension(type);
	}

	/**
	 * セキュリティレベルを設定.<br>
	 * @param value
	 * 				1:レベル１（標準）<br>
	 * 				2:レベル２<br>
	 * 				3:レベル３<br>
	 * 				4:レベル４（厳重）<br>
	 *
	 * @return 正常時は<code>true</code>、異常時は<code>false</code>.
	 */
	@Invocable
	public boolean setSecurityLevel(int value ) {

		if (mScannerLib == null ) {
			return false;
		}

		return mController.setSecurityLevel(value);
	}

	/**
	 * セキュリティレベルを取得.<br>
	 * @return
	 * 				1:レベル１（標準）<br>
	 * 				2:レベル２<br>
	 * 				3:レベル３<br>
	 * 				4:レベル４（厳重）<br>
	 * 				-1:取得できない場合<br>
	 */
	@Invocable
	public int getSecurityLevel() {

		if (mScannerLib == null ) {
			return -1;
		}

		return mController.getSecurityLevel();
	}

	/**
	 * シンボル設定(許容範囲外のスキャン)を設定.<br>
	 * @param type
	 * 					シンボルタイプ<br>
	 * @param value
	 * 					<code>true</code>:有効<br>
	 * 					<code>false</code>:無効<br>
	 *
	 * @return 正常時は<code>true</code>、異常時は<code>false</code>.
	 */
	@Invocable
	public boolean setScanOutOfSpec(int type, boolean value){

		if (mScannerLib == null ) {
			return false;
		}

		return mController.setScanOutOfSpec(type, value);
	}

	/**
	 * シンボル設定(許容範囲外のスキャン)を取得<br>
	 *
	 * @param type
	 * 					シンボルタイプ<br>
	 * @return
	 * 					設定値. 取得できない場合は-1.<br>
	 */
	@Invocable
	public int getScanOutOfSpec(int type) {

		if (mScannerLib == null ) {
			return -1;
		}

		return mController.getScanOutOfSpec(type);
	}

	/**
	 * キャラクタセットを設定.<br>
	 * @param charsetType
	 * 				レベルの内容をセットする。<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 							<tr><td>ISO8859-1</td><td>ISO8859-1</td></tr>
	 * 							<tr><td>ISO8859-2</td><td>ISO8859-2</td></tr>
	 * 							<tr><td>ISO8859-3</td><td>ISO8859-3</td></tr>
	 * 							<tr><td>ISO8859-4</td><td>ISO8859-4</td></tr>
	 * 							<tr><td>ISO8859-5</td><td>ISO8859-5</td></tr>
	 * 							<tr><td>ISO8859-6</td><td>ISO8859-6</td></tr>
	 * 							<tr><td>ISO8859-7</td><td>ISO8859-7</td></tr>
	 * 							<tr><td>ISO8859-8</td><td>ISO8859-8</td></tr>
	 * 							<tr><td>ISO8859-9</td><td>ISO8859-9</td></tr>
	 * 							<tr><td>ISO8859-11</td><td>ISO8859-11</td></tr>
	 * 							<tr><td>ISO8859-13</td><td>ISO8859-13</td></tr>
	 * 							<tr><td>ISO8859-15</td><td>ISO8859-15</td></tr>
	 * 							<tr><td>windows-1250</td><td>windows-1250</td></tr>
	 * 							<tr><td>windows-1251</td><td>windows-1251</td></tr>
	 * 							<tr><td>windows-1252</td><td>windows-1252</td></tr>
	 * 							<tr><td>windows-1253</td><td>windows-1253</td></tr>
	 * 							<tr><td>windows-1254</td><td>windows-1254</td></tr>
	 * 							<tr><td>windows-1255</td><td>windows-1255</td></tr>
	 * 							<tr><td>windows-1256</td><td>windows-1256</td></tr>
	 * 							<tr><td>windows-1257</td><td>windows-1257</td></tr>
	 * 							<tr><td>windows-1258</td><td>windows-1258</td></tr>
	 * 							<tr><td>windows-874</td><td>windows-874</td></tr>
	 * 							<tr><td>windows-31j</td><td>windows-31j</td></tr>
	 * 							<tr><td>windows-949</td><td>windows-949</td></tr>
	 * 							<tr><td>CP858</td><td>CP858</td></tr>
	 * 							<tr><td>UTF-8</td><td>UTF-8</td></tr>
	 * 							<tr><td>UTF-16LE</td><td>UTF-16LE</td></tr>
	 * 							<tr><td>UTF-16BE</td><td>UTF-16BE</td></tr>
	 * 							<tr><td>UTF-32LE</td><td>UTF-32LE</td></tr>
	 * 							<tr><td>UTF-32BE</td><td>UTF-32BE</td></tr>
	 * 					<tbody>
	 * 				</table>
	 *
	 * @throws RuntimeException
	 * 			設定に失敗しました<br>
	 * @throws RuntimeException
	 * 			引数が不正です
	 */
	@Invocable
	public void setCharsetEncoding(String charsetType){

		// A value the controller rejects is reported as an argument error, not as a set failure.
		if (mScannerLib == null ) {
			throw new RuntimeException("設定に失敗しました");
		}

		if(!mController.setCharsetEncoding(charsetType)){
			throw new RuntimeException("引数が不正です");
		}
	}

	/**
	 * キャラクタセットを取得.<br>
	 *
	 * @return
	 * 				レベルの内容を取得する。<br>
	 *
	 * 				<table>
	 * 					<thead><tr><th>値</th><th>内容</th></tr></thead>
	 * 					<tbody>
	 * 							<tr><td>ISO8859-1</td><td>ISO8859-1</td></tr>
	 * 							<tr><td>ISO8859-2</td><td>ISO8859-2</td></tr>
	 * 							<tr><td>ISO8859-3</td><td>ISO8859-3</td></tr>
	 * 							<tr><td>ISO8859-4</td><td>ISO8859-4</td></tr>
	 * 							<tr><td>ISO8859-5</td><td>ISO8859-5</td></tr>
	 * 							<tr><td>ISO8859-6</td><td>ISO8859-6</td></tr>
	 * 							<tr><td>ISO8859-7</td><td>ISO8859-7</td></tr>
	 * 							<tr><td>ISO8859-8</td><td>ISO8859-8</td></tr>
	 * 							<tr><td>ISO8859-9</td><td>ISO8859-9</td></tr>
	 * 							<tr><td>ISO8859-11</td><td>ISO8859-11</td></tr>
	 * 							<tr><td>ISO8859-13</td><td>ISO8859-13</td></tr>
	 * 							<tr><td>ISO8859-15</td><td>ISO8859-15</td></tr>
	 * 							<tr><td>windows-1250</td><td>windows-1250</td></tr>
	 * 							<tr><td>windows-1251</td><td>windows-1251</td></tr>
	 * 							<tr><td>windows-1252</td><td>windows-1252</td></tr>
	 * 							<tr><td>windows-1253</td><td>windows-1253</td></tr>
	 * 							<tr><td>windows-1254</td><td>windows-1254</td></tr>
	 * 							<tr><td>windows-1255</td><td>windows-1255</td></tr>
	 * 							<tr><td>windows-1256</td><td>windows-1256</td></tr>
	 * 							<tr><td>windows-1257</td><td>windows-1257</td></tr>
	 * 							<tr><td>windows-1258</td><td>windows-1258</td></tr>
	 * 							<tr><td>windows-874</td><td>windows-874</td></tr>
	 * 							<tr><td>windows-31j</td><td>windows-31j</td></tr>
	 * 							<tr><td>windows-949</td><td>windows-949</td></tr>
	 * 							<tr><td>CP858</td><td>CP858</td></tr>
	 * 							<tr><td>UTF-8</td><td>UTF-8</td></tr>
	 * 							<tr><td>UTF-16LE</td><td>UTF-16LE</td></tr>
	 * 							<tr><td>UTF-16BE</td><td>UTF-16BE</td></tr>
	 * 							<tr><td>UTF-32LE</td><td>UTF-32LE</td></tr>
	 * 							<tr><td>UTF-32BE</td><td>UTF-32BE</td></tr>
	 * 					<tbody>
	 * 				</table>
	 */
	@Invocable
	public String getCharsetEncoding(){

		// An empty string means no library, not a charset.
		if (mScannerLib == null ) {
			return "";
		}

		return mController.getCharsetEncoding();
	}
}
