/*
 * Bound Android service that exposes device functions to an external client through an
 * ExternalServiceStub. onBind opens a ScannerLibrary, builds a stub named after this class and
 * returns it as the binder. When the stub reports a handshake, onHandshaking fills the stub's
 * function store with function objects, several of which share that scanner library and stub.
 * onUnbind disposes the stub and drops both references, so a later bind creates fresh ones.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.OnHandshakingListener;
import jp.co.galmemex.biz.util.poweruptool.functions.android.NetworkFunction;
import jp.co.galmemex.biz.util.poweruptool.functions.android.PowerFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.SoundFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VersionInfoFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.NotificationFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.PowerControlFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScanFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScanOptionFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScannerLibrary;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.SymbologyFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.SystemFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.UseSdkWifiFunctions;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.UserDefineKeyFunctions;

/**
 * サービス
 *
 */
public class MainService extends Service implements OnHandshakingListener {

	/** ログタグ */
	public static final String TAG = "POINTMOBILE_DEVICECONTROL";

	/** スタブ */
	private ExternalServiceStub mStub;

	/** バーコードライブラリ */
	private ScannerLibrary mScannerLib;

	/*
	 * コンストラクタ.
	 *
	 */
	public MainService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind");
		// スキャンライブラリを開く
		mScannerLib = new ScannerLibrary();
		// The scanner is opened before the stub is built. This one instance is later passed to the
		// symbology, notification, scan-option and scan function objects, so they all share it.
		mScannerLib.openScanner();

		// Registering this service as the handshaking listener routes the handshake to
		// onHandshaking, which reads mStub and so depends on this assignment having happened.
		mStub =  new ExternalServiceStub.Builder(this)
		.setServiceName( MainService.class.getName() )
		.setOnHandshakingListener(this).build();
		return mStub;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
		if(mStub != null){
			mStub.dispose();
			mStub = null;
		}
		if(mScannerLib != null){
			mScannerLib = null;
		}
		return super.onUnbind(intent);
	}

	@Override
	public void onHandshaking() {
		Log.i(TAG, "onHandshaking");
		// Both groups register into the same function store. The second group receives mScannerLib
		// and mStub, which are null unless onBind ran first.
		mStub.getFunctionStore()
		.add(new VersionInfoFunctions(this))
		.add(new UseSdkWifiFunctions(MainService.this))
		.add(new SoundFunctions(this))
		.add(new VibrateFunctions(this))
		.add(new PowerFunctions(this))
		.add(new NetworkFunction(this));

		mStub.getFunctionStore()
		.add(new UserDefineKeyFunctions(this))
		.add(new SymbologyFunctions(this, mScannerLib))
		.add(new SystemFunctions(this, mStub))
		.add(new NotificationFunctions(this, mScannerLib))
		.add(new PowerControlFunctions())
		.add(new ScanOptionFunctions(this, mScannerLib))
		.add(new ScanFunctions(this, mScannerLib, mStub));
	}
}
