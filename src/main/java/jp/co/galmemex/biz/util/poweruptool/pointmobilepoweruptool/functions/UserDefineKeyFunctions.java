/*
 * Lets callers remap a device's hardware keys and read or change its keypad input mode by passing
 * each request to the device's KeyManager service. A hard key code is first looked up in
 * mHardKeyList to get a key id. KeyLibrary then treats that id as a default key code, finds the
 * matching HiJackData entry among all entries fetched from the KeyManager, edits it, and writes
 * the whole array back. Input modes pass through the identity table mInputModes in both
 * directions. Library results and RemoteExceptions become RuntimeExceptions whose messages come
 * from the Context's string resources.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.Context;
import android.os.RemoteException;
import android.view.KeyEvent;

import device.common.HiJackData;
import device.sdk.KeyManager;

import java.util.HashMap;
import java.util.Map;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.util.poweruptool.R;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScannerLibrary.CONSTANT.KEYCODE;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScannerLibrary.CONSTANT.KEYID;

/**
 * ユーザ定義キー・入力モード関連
 */
public class UserDefineKeyFunctions implements Disposable {
    /* ---------------------------------------------------------- */
    /** フィールド定義 */
    /* ---------------------------------------------------------- */
    private final Context mContext;
    /**
     * Maps accepted hard key codes to key ids. It is filled once by initHardKeyList in the
     * constructor and afterwards only read, by convertKeyCodeToKeyId.
     */
    private final HashMap<Integer, Integer> mHardKeyList = new HashMap<Integer, Integer>();
    /**
     * Maps the caller-facing input mode numbers 1 to 4, each to the same value sent to or read
     * from the KeyManager. setInputMode checks the keys to validate input, and getInputMode
     * searches the values in reverse.
     */
    private final Map<Integer, Integer> mInputModes = new HashMap<Integer, Integer>() {
        {
            put(1, 1);
            put(2, 2);
            put(3, 3);
            put(4, 4);
        }
    };

    /**
     * Thin wrapper around KeyManager that fetches its manager instance only on first use, so
     * constructing this class contacts no device service.
     */
    private KeyLibrary mKeyLibrary;
	
	public UserDefineKeyFunctions(Context context) {
		this.mContext = context;
		
        // Key Libraryの初期化
        mKeyLibrary = new KeyLibrary();
        
        // Must run in the constructor: until the table is filled, every key code converts to -1
        // and both key methods reject it.
        this.initHardKeyList();
	}

    /* ---------------------------------------------------------- */
    /** Disposableの実装 */
    /* ---------------------------------------------------------- */
	@Override
	public void dispose() {
		// 特に処理なし
	}
	
	/**
	 * キーコードにユーザ定義キーをセットする。
	 * @param hardKeyCode 通常入力されるキーコード
	 * @param userKeyCode ユーザ定義したいキーコード
	 */
	@Invocable
	public void setUserDefineKey(int hardKeyCode, int userKeyCode) {
        // Starts at -4, a value no branch of setUserKeyCode returns, so if the remote call throws,
        // the result stays -4 and the final check reports ERR002.
        int result = -4;
        int keyId = this.convertKeyCodeToKeyId(hardKeyCode);
        // A key code missing from mHardKeyList is rejected before any remote call, with the same
        // message as a rejected key symbol.
        if (keyId == -1) {
        	throw new RuntimeException(mContext.getString(R.string.ERR001));
        }
        
        try {
            // Returns 0 when the entry was changed and saved, -1 when no HiJackData entry has this
            // key as its default, and -2 when the new key code has no symbolic name.
            result = mKeyLibrary.setUserKeyCode(keyId, userKeyCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }    

        //---------------------------------------------------------------- 
        // エラー処理
        //---------------------------------------------------------------- 
        if (result == -2) {
        	// -2 means nothing was written back, so the existing mapping is untouched.
        	throw new RuntimeException(mContext.getString(R.string.ERR001));
        }
        
        if (result == -1) {
        	// -1 means the array was written back unchanged, because no entry matched the key.
        	throw new RuntimeException(mContext.getString(R.string.ERR006)); 
        }
        
        if (result != 0) {
        	// Catches every other non-zero result, which in this code is only the -4 left behind
        	// by a RemoteException.
        	throw new RuntimeException(mContext.getString(R.string.ERR002));
        }        
	}
	
	/**
	 * 定義済みのuserKeyCodeを取得する。
	 * @param keyCode 元のキーコード
	 * @return 見つからなければ-1
	 */
	@Invocable
	public int getUserDefineKey(int keyCode) {
        // Unlike setUserDefineKey, an unknown key code returns -1 here instead of throwing.
        int keyId = this.convertKeyCodeToKeyId(keyCode);
        if (keyId == -1) {
        	return -1;
        }
        
        int result = -1;        
        try {
            // Reads the convert key code of the first entry whose default key code equals the key
            // id, or -1 if none matches. A RemoteException is rethrown as ERR005.
            result = mKeyLibrary.getUserKeyCode(keyId);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(mContext.getString(R.string.ERR005));
        }
        
        return result;
	}
	
	/**
	 * 入力モードを取得する。
	 * @return 入力モードの値を返す
	 */
	@Invocable
	public int getInputMode() {
	    android.util.Log.d("UserDefineKeyFunctions", "getInputMode in");

	    int result = -1;	    
	    try {
	        // A mode of 0 is treated as a failed read and reported as ERR007.
	        int inputMode = mKeyLibrary.getInputMode();
	        if (inputMode == 0) {
	        	throw new RuntimeException(mContext.getString(R.string.ERR007));
	        }
	        
	        // Reverse lookup in mInputModes: a device mode of 3 matches the entry whose value is 3
	        // and returns its key 3, while a mode outside 1 to 4 matches nothing and leaves the
	        // result at -1.
	        for (Map.Entry<Integer, Integer> mode : mInputModes.entrySet()) {
	        	if (mode.getValue() == inputMode) {
	        		result = mode.getKey().intValue();
	        		break;
				}
	        }
	    	
	    } catch (RemoteException e) {
	        e.printStackTrace();
	        throw new RuntimeException(mContext.getString(R.string.ERR005));
	    } catch (RuntimeException e) {
	    	// Logs and rethrows runtime failures unchanged, including the ERR007 thrown above.
	    	e.printStackTrace();
	    	throw e;
	    }
	    

	    android.util.Log.d("UserDefineKeyFunctions", "getInputMode out");        
		return result;
	}

	/**
	 * 入力モードを設定する。
	 * @param inputMode 入力モード
	 */
	@Invocable
	public void setInputMode(int inputMode) {
	    android.util.Log.d("UserDefineKeyFunction", "setInputMode in");

	    try {
	        // Only keys 1 to 4 are accepted; anything else fails before the device is contacted.
	        if (!mInputModes.containsKey(inputMode)) {
	        	throw new RuntimeException(mContext.getString(R.string.ERR001));
	        }

	        // A false return from the KeyManager means the mode was not applied.
	        if (!mKeyLibrary.setInputMode(mInputModes.get(inputMode))) {
	        	// 設定失敗
	        	throw new RuntimeException(mContext.getString(R.string.ERR007));
	        }
	    } catch (RemoteException e) {
	        e.printStackTrace();
            // Here a RemoteException becomes ERR002, whereas getInputMode reports it as ERR005.
            throw new RuntimeException(mContext.getString(R.string.ERR002));
	    } catch (RuntimeException e) {
	    	e.printStackTrace();
	    	throw e;
	    }        

	    android.util.Log.d("UserDefineKeyFunction", "setInputMode out");
	}
	

	
    /* ---------------------------------------------------------- */
    /** private method */
    /* ---------------------------------------------------------- */
    /**
     * KeyCodeをKeyIDに変換する
     * @param keyCode
     * @return KeyID。対応するものがなければ-1
     */
    private int convertKeyCodeToKeyId(int keyCode) {
    	// Returns -1 for unmapped codes so callers can test one sentinel value instead of null.
    	Integer keyId = mHardKeyList.get(keyCode);
    	if (keyId == null) {
    		return -1;
    	}
    	
    	return keyId.intValue();
    }
    
    /**
     * Maps each accepted hard key code to its key id, which has the same value. A code not listed
     * here makes convertKeyCodeToKeyId return -1.
     */
    private void initHardKeyList() {
        mHardKeyList.put(KEYCODE.KEYCODE_PUSH_TO_TALK, KEYID.PUSH_TO_TALK);
        mHardKeyList.put(KEYCODE.KEYCODE_BACK_SPACE, KEYID.BACK_SPACE);
        mHardKeyList.put(KEYCODE.KEYCODE_KEYPAD_MODE, KEYID.KEYPAD_MODE);
        mHardKeyList.put(KEYCODE.KEYCODE_TAB, KEYID.TAB);
        mHardKeyList.put(KEYCODE.KEYCODE_FINGER_PRINT_TAB, KEYID.FINGER_PRINT);
        mHardKeyList.put(KEYCODE.KEYCODE_TRIGGER_FRONT, KEYID.FRONT_TRIGGER);
        mHardKeyList.put(KEYCODE.KEYCODE_TRIGGER_RIGHT, KEYID.RIGHT_TRIGGER);
        mHardKeyList.put(KEYCODE.KEYCODE_TRIGGER_LEFT, KEYID.LEFT_TRIGGER);
        mHardKeyList.put(KEYCODE.KEYCODE_TRIGGER_BACK, KEYID.BACK_TRIGGER);
        mHardKeyList.put(KEYCODE.KEYCODE_UP, KEYID.UP);
        mHardKeyList.put(KEYCODE.KEYCODE_DOWN, KEYID.DOWN);
        mHardKeyList.put(KEYCODE.KEYCODE_LEFT, KEYID.LEFT);
        mHardKeyList.put(KEYCODE.KEYCODE_RIGHT, KEYID.RIGHT);
        mHardKeyList.put(KEYCODE.KEYCODE_VOLUME_UP, KEYID.VOLUME_UP);
        mHardKeyList.put(KEYCODE.KEYCODE_VOLUME_DOWN, KEYID.VOLUME_DOWN);
        mHardKeyList.put(KEYCODE.KEYCODE_ENTER, KEYID.ENTER);
        mHardKeyList.put(KEYCODE.KEYCODE_SPACE, KEYID.SPACE);
        mHardKeyList.put(KEYCODE.KEYCODE_PERIOD, KEYID.PERIOD);
        mHardKeyList.put(KEYCODE.KEYCODE_CLEAR, KEYID.CLEAR);
        mHardKeyList.put(KEYCODE.KEYCODE_0, KEYID.KEY_0);
        mHardKeyList.put(KEYCODE.KEYCODE_1, KEYID.KEY_1);
        mHardKeyList.put(KEYCODE.KEYCODE_2, KEYID.KEY_2);
        mHardKeyList.put(KEYCODE.KEYCODE_3, KEYID.KEY_3);
        mHardKeyList.put(KEYCODE.KEYCODE_4, KEYID.KEY_4);
        mHardKeyList.put(KEYCODE.KEYCODE_5, KEYID.KEY_5);
        mHardKeyList.put(KEYCODE.KEYCODE_6, KEYID.KEY_6);
        mHardKeyList.put(KEYCODE.KEYCODE_7, KEYID.KEY_7);
        mHardKeyList.put(KEYCODE.KEYCODE_8, KEYID.KEY_8);
        mHardKeyList.put(KEYCODE.KEYCODE_9, KEYID.KEY_9);
        mHardKeyList.put(KEYCODE.KEYCODE_F1, KEYID.F1);
        mHardKeyList.put(KEYCODE.KEYCODE_F2, KEYID.F2);
        mHardKeyList.put(KEYCODE.KEYCODE_F3, KEYID.F3);
        mHardKeyList.put(KEYCODE.KEYCODE_F4, KEYID.F4);
        mHardKeyList.put(KEYCODE.KEYCODE_F5, KEYID.F5);
        mHardKeyList.put(KEYCODE.KEYCODE_F6, KEYID.F6);
        mHardKeyList.put(KEYCODE.KEYCODE_F7, KEYID.F7);
        mHardKeyList.put(KEYCODE.KEYCODE_F8, KEYID.F8);
        mHardKeyList.put(KEYCODE.KEYCODE_F9, KEYID.F9);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_CLEAR, KEYID.FN_CLEAR);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_ENTER, KEYID.FN_ENTER);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_PERIOD, KEYID.FN_PERIOD);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_UP, KEYID.FN_UP);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_DOWN, KEYID.FN_DOWN);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_LEFT, KEYID.FN_LEFT);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_RIGHT, KEYID.FN_RIGHT);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_0, KEYID.FN_0);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_1, KEYID.FN_1);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_2, KEYID.FN_2);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_3, KEYID.FN_3);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_4, KEYID.FN_4);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_5, KEYID.FN_5);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_6, KEYID.FN_6);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_7, KEYID.FN_7);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_8, KEYID.FN_8);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_9, KEYID.FN_9);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F1, KEYID.FN_F1);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F2, KEYID.FN_F2);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F3, KEYID.FN_F3);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F4, KEYID.FN_F4);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F5, KEYID.FN_F5);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F6, KEYID.FN_F6);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F7, KEYID.FN_F7);
        mHardKeyList.put(KEYCODE.KEYCODE_FN_F8, KEYID.FN_F8);
    }

    /* ---------------------------------------------------------- */
    /** key library */
    /* ---------------------------------------------------------- */
    public static class KeyLibrary {
        /**
         * Cached on the first getKeyManager call and reused for every later request.
         */
        KeyManager keyManager = null;
        public KeyManager getKeyManager() {
            if (keyManager == null) {
                keyManager = KeyManager.getInstance();
            }
            return keyManager;
        }
        
        public int setUserKeyCode(int keyId, int userKeyCode) throws RemoteException {
          // The flag is always 0, and getKeyCodeFromID ignores it, so the key id itself is used as
          // the default key code.
          int flag = 0;
          return _setUserKeyCode(keyId,userKeyCode, flag);
        }
        public int getUserKeyCode(int keyId) throws RemoteException {
            int flag = 0;
            return _getUserKeyCode(keyId, flag);
        }

        private int _setUserKeyCode(int keyId, int userKeyCode, int flag) throws RemoteException {
            // Edits are made to this fetched array and reach the device only through the
            // setAllHiJackData call after the loop.
            HiJackData[] hiJackDataList = this.getKeyManager().getAllHiJackData();
            int defaultKeyCode = getKeyCodeFromID(keyId, flag);
            int convertKeyCode;
            String convertSymbol;

            boolean containFlag = false;
            for (HiJackData hiJackData : hiJackDataList) {
                if (hiJackData.getDefaultKeyCode() == defaultKeyCode){
                    containFlag = true;
                    // Chooses what the key will send. 0 restores the entry's own default code and
                    // symbol. The right and left trigger codes get fixed scan symbols. Any other
                    // code takes its name from KeyEvent.
                    switch(userKeyCode){
                        case 0: //defaultKeyコード
                            convertKeyCode = hiJackData.getDefaultKeyCode();
                            convertSymbol = hiJackData.getDefaultSymbol();
                            break;
                        case KEYCODE.KEYCODE_TRIGGER_RIGHT:
                            convertSymbol = "KEYCODE_SCAN_RIGHT";   //1011
                            convertKeyCode = userKeyCode;
                            break;
                        case KEYCODE.KEYCODE_TRIGGER_LEFT:
                            convertSymbol = "KEYCODE_SCAN_LEFT";    //1012
                            convertKeyCode = userKeyCode;
                            break;
                        default:
                            // KeyEvent.keyCodeToString returns the numeric value as a string for a
                            // code with no known name, and the check below rejects that result.
                            convertSymbol = KeyEvent.keyCodeToString(userKeyCode);
                            convertKeyCode = userKeyCode;
                            break;
                    }
                    // Returns before setAllHiJackData, so a rejected code leaves every entry as it
                    // was.
                    if (!convertSymbol.startsWith("KEYCODE")) return (-2);
                    // Marks the entry with flag 2 before storing the new symbol and code.
                    hiJackData.setFlag(2);
                    hiJackData.setConvertSymbol(convertSymbol);
                    hiJackData.setConvertKeyCode(convertKeyCode);
                    // Only the first entry with a matching default key code is changed.
                    break;
                }
            }
            // Written back even when no entry matched, in which case the array is unchanged.
            this.getKeyManager().setAllHiJackData(hiJackDataList);

            return containFlag ? 0 : -1;
        }

        private int _getUserKeyCode(int keyId, int flag) throws RemoteException {
            HiJackData[] hiJackDataList = this.getKeyManager().getAllHiJackData();
            int defaultKeyCode = getKeyCodeFromID(keyId, flag);
            boolean containFlag = false;
            int convertKeyCode = 0;

            // Takes the first match, the same entry _setUserKeyCode edits, so a read returns what
            // the last successful set stored.
            for (HiJackData hiJackData : hiJackDataList) {
                if (hiJackData.getDefaultKeyCode() == defaultKeyCode) {
                    containFlag = true;
                    convertKeyCode = hiJackData.getConvertKeyCode();
                    break;
                }
            }

            return containFlag ? convertKeyCode : -1;
        }

        /**
         * Key ids are passed through unchanged as default key codes, and flag has no effect.
         */
        public int getKeyCodeFromID(int id, int flag) {
            return id;
        }

        public boolean setInputMode(int inputMode) throws RemoteException {
            // Returns whether the KeyManager accepted the keypad mode. By this point setInputMode
            // has already checked the value against mInputModes.
            return this.getKeyManager().setKeypadMode(inputMode);
        }

        public int getInputMode() throws RemoteException {
        	// Returns the raw keypad mode; getInputMode maps it and treats 0 as a failure.
        	return this.getKeyManager().getKeypadMode();
        }
    }

}
