/*
 * The game's main activity. It loads the native "game" library, sets up SysFunc and the plugin
 * layer, and forwards lifecycle steps, activity results and frame callbacks to them. A "LoginInfo"
 * string from the launch intent is passed to Lua. The static getSimCardType lets code without an
 * instance ask for a carrier code, which relies on onCreate having stored the instance.
 */
package org.cocos2dx.simplegame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.bf.bfChessII.R;
import com.bf.sysfunc.SysFunc;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.PluginWrapper;

public class SimpleGame extends Cocos2dxActivity {
	static {
		// The static initializer loads the native library when the class is loaded, before any
		// instance is created.
		System.loadLibrary("game");
	}
	private SysFunc sysfunc;
	private static SimpleGame simpleObj = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sysfunc = new SysFunc(this, this, R.drawable.icon);
		
		sysfunc.Register();
		sysfunc.InitBundle();

		// getSimCardType reads this static field. Until this line runs it is null, and calling
		// getSimCardType throws.
		simpleObj = this;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (intent != null && extras != null) {
			String loginStr = extras.getString("LoginInfo");
			if (loginStr != null) {
				// The string is sent under the key "cjtest". Nothing is sent when there are no
				// extras or no "LoginInfo" string.
				NativeCall.setMsgToLua("cjtest", loginStr);
			}
		}
		PluginWrapper.init(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		PluginWrapper.onDestroy();
	}
		
	@Override
	public void OnDrawFrame(){
		SysFunc.MainThreadRun();
	}

	@Override
	protected void onPause() {
		// SysFunc pauses before the base activity and the plugins after it. onResume resumes the
		// base activity first.
		sysfunc.onPause();
		super.onPause();
		PluginWrapper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sysfunc.onResume();
		PluginWrapper.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sysfunc.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first press of Back goes to SysFunc. Repeats, releases and other keys get
			// the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				// A true result consumes the event, so the system Back action does not run.
				if(sysfunc.onKeyDown(event.getKeyCode(), event)){
					//屏蔽掉android自带的back事件，在SysFunc.java中实现
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
	public static int getSimCardType()
	{
		Log.v("mfj","getType");
		return simpleObj.getSysSimCardType();
	}
	
	
    public int getSysSimCardType(){
		Log.v("mfj","getType222222");
        int result_code = 0;
        TelephonyManager tManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		if(tManager != null){
			    // This returns 1 when the device has no phone radio or no SIM. It returns 0 when
			    // TelephonyManager is unavailable or no carrier code matches.
			    int ci_type = 1;//无sim卡时返回电信
	            int tm_phonetype = tManager.getPhoneType();
	            if(tm_phonetype == TelephonyManager.PHONE_TYPE_NONE) 
	            {
	                //android 设备无sim卡
	                return ci_type;
	            }

	            //无sim卡判断：
	            int tm_simstate = tManager.getSimState();
	            if(TelephonyManager.SIM_STATE_ABSENT==tm_simstate)
	            {
	                //android 无sim卡
	                return ci_type;
	            }
	      
	            //未识别的运营商返回0
	            String strIMSI = tManager.getSubscriberId();
	            if (strIMSI != null){
	                // The subscriber id is matched by prefix: an id starting "46001" gives 2, and
	                // one starting "46000" or "46002" gives 3. Any other prefix stays 0 without
	                // trying the operator code.
	                if (strIMSI.startsWith("46000") || strIMSI.startsWith("46002")){
	                    //中国移动
	                	result_code = 3;
	                } else if (strIMSI.startsWith("46001")){
	                    //中国联通
	                	result_code = 2;
	                } else if (strIMSI.startsWith("46003")){
	                    //中国电信
	                	result_code = 1;
	                }
	            }
	            else{
	                //无sim卡或运营商不存在
	                String telName = tManager.getSimOperator();
	                              
	                // The operator code is checked only when the subscriber id is null, and it
	                // must equal one of the codes exactly.
	                if(telName!=null){
	                    if (telName.equals("46000") || telName.equals("46002")){
	                        //中国移动
	                    	result_code = 3;
	                    } else if (telName.equals("46001")){
	                        //中国联通
	                    	result_code = 2;
	                    } else if (telName.equals("46003")){
	                        //中国电信
	                    	result_code = 1;
	                    }
	                }
	            } 
       }
        return result_code;
    }
}
