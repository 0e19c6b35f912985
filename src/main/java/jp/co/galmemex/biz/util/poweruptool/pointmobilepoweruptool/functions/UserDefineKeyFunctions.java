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

/**
 * ユーザ定義キー・入力モード関連
 */
public class UserDefineKeyFunctions implements Disposable {
    /* ---------------------------------------------------------- */
    /** フィールド定義 */
    /* ---------------------------------------------------------- */
    private final Context mContext;
    private final HashMap<Integer, Integer> mHardKeyList = new HashMap<Integer, Integer>();
    /**
     * Maps the public input mode to the device keypad mode. Both sides are 1 to 4, so setInputMode
     * rejects any other value and getInputMode reads it back as -1.
     */
    private final Map<Integer, Integer> mInputModes = new HashMap<Integer, Integer>() {
        {
            put(1, 1);
            put(2, 2);
            put(3, 3);
            put(4, 4);
        }
    };

    private KeyLibrary mKeyLibrary;
	
	public UserDefineKeyFunctions(Context context) {
		this.mContext = context;
		
        // Key Libraryの初期化
        mKeyLibrary = new KeyLibrary();
        
        // The hard key table is filled only here, so it must run before any lookup.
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
        // Stays -4 when the remote call throws, so that case falls through to the ERR002 branch
        // below.
        int result = -4;
        int keyId = this.convertKeyCodeToKeyId(hardKeyCode);
        if (keyId == -1) {
        	throw new RuntimeException(mContext.getString(R.string.ERR001));
        }
        
        try {
            // The looked-up key id is the first argument and the wanted user code the second.
            result = mKeyLibrary.setUserKeyCode(keyId, userKeyCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }    

        //---------------------------------------------------------------- 
        // エラー処理
        //---------------------------------------------------------------- 
        if (result == -2) {
        	throw new RuntimeException(mContext.getString(R.string.ERR001));
        }
        
        if (result == -1) {
        	throw new RuntimeException(mContext.getString(R.string.ERR006)); 
        }
        
        if (result != 0) {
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
        int keyId = this.convertKeyCodeToKeyId(keyCode);
        if (keyId == -1) {
        	return -1;
        }
        
        int result = -1;        
        try {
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
	        int inputMode = mKeyLibrary.getInputMode();
	        // A device mode of 0 is treated as a failure rather than looked up.
	        if (inputMode == 0) {
	        	throw new RuntimeException(mContext.getString(R.string.ERR007));
	        }
	        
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
	        if (!mInputModes.containsKey(inputMode)) {
	        	throw new RuntimeException(mContext.getString(R.string.ERR001));
	        }

	        if (!mKeyLibrary.setInputMode(mInputModes.get(inputMode))) {
	        	// 設定失敗
	        	throw new RuntimeException(mContext.getString(R.string.ERR007));
	        }
	    } catch (RemoteException e) {
	        e.printStackTrace();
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
    	Integer keyId = mHardKeyList.get(keyCode);
    	if (keyId == null) {
    		return -1;
    	}
    	
    	return keyId.intValue();
    }
    
    /**
     * Identity map that lists the accepted hard key codes. For example, 67 maps to 67, while a
     * code not listed here makes convertKeyCodeToKeyId return -1.
     */
    private void initHardKeyList() {
        mHardKeyList.put(1006, 1006);
        mHardKeyList.put(67, 67);
        mHardKeyList.put(1016, 1016);
        mHardKeyList.put(61, 61);
        mHardKeyList.put(1046, 1046);
        mHardKeyList.put(1010, 1010);
        mHardKeyList.put(1011, 1011);
        mHardKeyList.put(1012, 1012);
        mHardKeyList.put(1013, 1013);
        mHardKeyList.put(19, 19);
        mHardKeyList.put(20, 20);
        mHardKeyList.put(21, 21);
        mHardKeyList.put(22, 22);
        mHardKeyList.put(24, 24);
        mHardKeyList.put(25, 25);
        mHardKeyList.put(66, 66);
        mHardKeyList.put(62, 62);
        mHardKeyList.put(56, 56);
        mHardKeyList.put(1018, 1018);
        mHardKeyList.put(7, 7);
        mHardKeyList.put(8, 8);
        mHardKeyList.put(9, 9);
        mHardKeyList.put(10, 10);
        mHardKeyList.put(11, 11);
        mHardKeyList.put(12, 12);
        mHardKeyList.put(13, 13);
        mHardKeyList.put(14, 14);
        mHardKeyList.put(15, 15);
        mHardKeyList.put(16, 16);
        mHardKeyList.put(131, 131);
        mHardKeyList.put(132, 132);
        mHardKeyList.put(133, 133);
        mHardKeyList.put(134, 134);
        mHardKeyList.put(135, 135);
        mHardKeyList.put(136, 136);
        mHardKeyList.put(137, 137);
        mHardKeyList.put(138, 138);
        mHardKeyList.put(139, 139);
        mHardKeyList.put(2018, 2018);
        mHardKeyList.put(2019, 2019);
        mHardKeyList.put(2020, 2020);
        mHardKeyList.put(2021, 2021);
        mHardKeyList.put(2022, 2022);
        mHardKeyList.put(2023, 2023);
        mHardKeyList.put(2024, 2024);
        mHardKeyList.put(2008, 2008);
        mHardKeyList.put(2009, 2009);
        mHardKeyList.put(2010, 2010);
        mHardKeyList.put(2011, 2011);
        mHardKeyList.put(2012, 2012);
        mHardKeyList.put(2013, 2013);
        mHardKeyList.put(2014, 2014);
        mHardKeyList.put(2015, 2015);
        mHardKeyList.put(2016, 2016);
        mHardKeyList.put(2017, 2017);
        mHardKeyList.put(2000, 2000);
        mHardKeyList.put(2001, 2001);
        mHardKeyList.put(2002, 2002);
        mHardKeyList.put(2003, 2003);
        mHardKeyList.put(2004, 2004);
        mHardKeyList.put(2005, 2005);
        mHardKeyList.put(2006, 2006);
        mHardKeyList.put(2007, 2007);
    }

    /* ---------------------------------------------------------- */
    /** key library */
    /* ---------------------------------------------------------- */
    public static class KeyLibrary {
        /**
         * Fetched on first use rather than in the constructor.
         */
        KeyManager keyManager = null;
        public KeyManager getKeyManager() {
            if (keyManager == null) {
                keyManager = KeyManager.getInstance();
            }
            return keyManager;
        }
        
        public int setUserKeyCode(int keyId, int userKeyCode) throws RemoteException {
          int flag = 0;
          return _setUserKeyCode(keyId,userKeyCode, flag);
        }
        public int getUserKeyCode(int keyId) throws RemoteException {
            int flag = 0;
            return _getUserKeyCode(keyId, flag);
        }

        private int _setUserKeyCode(int keyId, int userKeyCode, int flag) throws RemoteException {
            HiJackData[] hiJackDataList = this.getKeyManager().getAllHiJackData();
            int defaultKeyCode = getKeyCodeFromID(keyId, flag);
            int convertKeyCode;
            String convertSymbol;

            boolean containFlag = false;
            for (HiJackData hiJackData : hiJackDataList) {
                if (hiJackData.getDefaultKeyCode() == defaultKeyCode){
                    containFlag = true;
                    // 0 restores the entry's own default code and symbol instead of remapping it.
                    switch(userKeyCode){
                        case 0: //defaultKeyコード
                            convertKeyCode = hiJackData.getDefaultKeyCode();
                            convertSymbol = hiJackData.getDefaultSymbol();
                            break;
                        // 1011 and 1012 get fixed symbols here instead of the keyCodeToString
                        // lookup used by the default case.
                        case 1011:
                            convertSymbol = "KEYCODE_SCAN_RIGHT";   //1011
                            convertKeyCode = userKeyCode;
                            break;
                        case 1012:
                            convertSymbol = "KEYCODE_SCAN_LEFT";    //1012
                            convertKeyCode = userKeyCode;
                            break;
                        default:
                            convertSymbol = KeyEvent.keyCodeToString(userKeyCode);
                            convertKeyCode = userKeyCode;
                            break;
                    }
                    // Unknown codes come back from KeyEvent.keyCodeToString as a bare number, so
                    // they fail this check. Returning here skips setAllHiJackData, so nothing is
                    // saved and the caller reports ERR001.
                    if (!convertSymbol.startsWith("KEYCODE")) return (-2);
                    hiJackData.setFlag(2);
                    hiJackData.setConvertSymbol(convertSymbol);
                    hiJackData.setConvertKeyCode(convertKeyCode);
                    break;
                }
            }
            // The whole list is written back, even when no entry matched and nothing was changed.
            this.getKeyManager().setAllHiJackData(hiJackDataList);

            // 0 when an entry for the default code exists, -1 otherwise; setUserDefineKey turns -1
            // into ERR006.
            return containFlag ? 0 : -1;
        }

        private int _getUserKeyCode(int keyId, int flag) throws RemoteException {
            HiJackData[] hiJackDataList = this.getKeyManager().getAllHiJackData();
            int defaultKeyCode = getKeyCodeFromID(keyId, flag);
            boolean containFlag = false;
            int convertKeyCode = 0;

            for (HiJackData hiJackData : hiJackDataList) {
                if (hiJackData.getDefaultKeyCode() == defaultKeyCode) {
                    containFlag = true;
                    convertKeyCode = hiJackData.getConvertKeyCode();
                    break;
                }
            }

            // -1 when no entry has the default code; a match returns its stored convert code as
            // is.
            return containFlag ? convertKeyCode : -1;
        }

        /**
         * Returns the id unchanged and ignores flag, so a key id is matched directly against each
         * entry's default key code.
         */
        public int getKeyCodeFromID(int id, int flag) {
            return id;
        }

        public boolean setInputMode(int inputMode) throws RemoteException {
            return this.getKeyManager().setKeypadMode(inputMode);
        }

        public int getInputMode() throws RemoteException {
        	return this.getKeyManager().getKeypadMode();
        }
    }

}
