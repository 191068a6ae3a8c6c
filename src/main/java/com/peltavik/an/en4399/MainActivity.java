/*
 * Bridges a Unity game to the Ssjjsy account and payment SDK, Facebook, Google Play Games, a
 * VoiceTool helper and MogoNotificationManager. Unity calls the public methods of this activity.
 * Most of them post their work to the UI thread with runOnUiThread, call an SDK, and report back
 * through AndroidCallbackUnity.getInstance().Callback with a method name and a string payload;
 * setAndroidCallbackUnityObjectName or setUpdateCallBack gives that object its name. onCreate sets
 * up the SDKs and the optional helpers, leaving a helper null when its Config flag is off or its
 * init returns false, and each later use checks for null. Exit, restart and several update
 * failures all go through releaseSDKAndExitApp, which saves state and kills the process.
 */
package com.peltavik.an.en4399;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.games.Games;
import com.lanvelor.notification.MogoNotificationManager;
import com.lanvelor.utils.Config;
import com.lanvelor.utils.FBFriendScoreManager;
import com.lanvelor.utils.GoogleServerAchievement;
import com.lanvelor.utils.VoiceTool;
import com.ssjjsy.facebook.FBLoginCallback;
import com.ssjjsy.facebook.FBShareCallback;
import com.ssjjsy.facebook.FBShareDoc;
import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.SsjjPurchaseCallBackListener;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;
import com.ssjjsy.net.SsjjsyLogoutListener;
import com.ssjjsy.net.SsjjsyPluginListener;
import com.ssjjsy.net.SsjjsyTradeInfo;
import com.ssjjsy.net.SsjjsyVersionUpdateListener;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.List;

/**
 * Unity-facing activity. The lifecycle overrides forward to Ssjjsy and the Google helper, and the
 * remaining public methods are entry points Unity calls by name.
 */
public class MainActivity extends UnityPlayerActivity {
	public static final String DEBUG_TAG = "SDKUnity";
	 private final static String TAG = "SDKUnity";
	/**是否显示toast**/
	private Boolean	mIsDebug = true;
	/**
	 * Filled by loginlistener.onComplete on every successful login or account switch, and also
	 * handed to Config.SetupConfig so other code can read them.
	 */
	private String username;
	private String suid;
	private String timestamp;
	private String suidSignStr;
	/**
	 * One CallbackManager is shared by every Facebook flow: FBFriendScoreManager, Plugin.show,
	 * shareToFB and userLoginFB. onActivityResult forwards results to it, so it has to exist
	 * before any of those flows start.
	 */
	CallbackManager facebookCallBackManager;
	protected Vibrator mVibrator; 
	private FBFriendScoreManager mFBFriendScoreManager;
	private VoiceTool mVoiceTool;
	GoogleServerAchievement mGoogleServer;
	/**
	 * Set true only by onStop when it disconnects a signed-in client, and read and cleared by
	 * onStart. It therefore means "was connected before the last stop", not "is connected now".
	 */
	boolean bGoogleGameServiceIsConnected = false;
	public static String Wx_ID="";

	/**
	 * Shared by login() and switchUser(), so both report the same way: OnComplete on success, and
	 * LoginError with the SDK message, or an empty string on cancel.
	 */
	private SsjjsyDialogListener loginlistener = new SsjjsyDialogListener() {
		@Override
		public void onComplete(Bundle values) {
			// values获取的参数下面方法都可以调用
			MainActivity.this.username = values.getString("username");
			MainActivity.this.timestamp = values.getString("timestamp");
			MainActivity.this.suid = values.getString("suid");
			MainActivity.this.suidSignStr = values.getString("suidSignStr");
			log("username: " + username + "  suid: " + suid + " timestamp: " + timestamp + " targetServerId:");
			toast("登录成功！");
			Config.SetupConfig(username, suid, "", timestamp, suidSignStr);
			AndroidCallbackUnity.getInstance().Callback("OnComplete","");
		}

		@Override
		public void onError(DialogError e) {
			AndroidCallbackUnity.getInstance().Callback("LoginError",e.getMessage());
			log("登录失败:" + e.getMessage());
		}

		@Override
		public void onCancel() {
			AndroidCallbackUnity.getInstance().Callback("LoginError","");
			log("登录取消");
		}

		@Override
		public void onSsjjsyException(SsjjsyException e) {
			AndroidCallbackUnity.getInstance().Callback("LoginError",e.getMessage());
			log("登录异常:" + e.getMessage());
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Facebook SDK is initialised before its CallbackManager is created and before
		// FBFriendScoreManager receives that manager.
		super.onCreate(savedInstanceState);
		
		// 获取系统服务       
		mVibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE); 
		

		FacebookSdk.sdkInitialize(this);

		facebookCallBackManager = CallbackManager.Factory.create();
		log("FacebookSdk初始化完成");
		// 初始化
		Ssjjsy.init(this, Config.CLIENT_ID,Config.CLIENT_KEY ,Config.googlepublicKey, "6");
		log("ssjjsy初始化完成");
		Ssjjsy.getInstance().selectLanguage(this, "6");
		Ssjjsy.getInstance().activityOpenLog(this);
		Ssjjsy.getInstance().invokePlugin(this, 0, "openDebugLog", false);
		// From here on toast() shows nothing until Unity calls setDebug(true); log() still writes
		// to logcat.
		setDebug(false);

		// The Google helper is created only when Config.isGoogleServer is set and is kept only if
		// init returns true. Otherwise it stays null, and every Google method below treats null as
		// "feature off".
		if(Config.isGoogleServer) {
			mGoogleServer = new GoogleServerAchievement();
			if(!mGoogleServer.init(this))
			{
				mGoogleServer = null;
			}
		}
		log("google game server 初始化完成");

		// Same pattern for voice: a null mVoiceTool turns startTalk, stopTalk, cancelTalk,
		// playMusic and stopMusic into log-only calls.
		if(Config.isVoice) {
			mVoiceTool = new VoiceTool();
			if(!mVoiceTool.onCreate(this))
			{
				mVoiceTool = null;
			}
		}

		// Unlike the other two helpers, the Facebook score manager has no Config switch and is
		// always attempted; it is dropped only if onCreate returns false.
		mFBFriendScoreManager = new FBFriendScoreManager();
		if(!mFBFriendScoreManager.onCreate(this, facebookCallBackManager))
		{
			mFBFriendScoreManager = null;
		}

	}

	/**
	 * @param isDebug 是否debug模式
	 */
	public void setDebug(Boolean isDebug) {
		// Controls whether toast() displays anything. The check happens when the posted toast
		// runs, not when toast() is called.
		mIsDebug = isDebug;
	}
	/**
	 * Does the same as setUpdateCallBack: both pass the Unity object name to
	 * AndroidCallbackUnity.Init.
	 */
	public void setAndroidCallbackUnityObjectName(String name){
		AndroidCallbackUnity.getInstance().Init(name);
	}

	/**
	 * 登录接口
	 */
	public void login(){
		// The SDK's pre-login log is sent before authorize opens the login UI. The result arrives
		// asynchronously through loginlistener.
		runOnUiThread(new Runnable() {
			public void run() {
				Ssjjsy.getInstance().activityBeforeLoginLog(MainActivity.this);
				Ssjjsy.getInstance().authorize(MainActivity.this,loginlistener);
			}
		});
	}

	/**
	 * 支付调用接口
	 */
	public void pay(final String uid,final String productName,final String productDesc,final String price,
					final String productCount,int rate,final String productId,final String coinName,
					final String serverId,final String roleName,final String roleId,final String level,final String callbackInfo){
		// The SDK reports the outcome through three Unity callbacks: FnSdkPaySuccess,
		// FnSdkPayFailed, and FnSdkPayCancel when the payment dialog is dismissed.
		runOnUiThread(new Runnable() {
			public void run() {

				// The SDK's current server is switched to the order's server before the trade is
				// submitted.
				Ssjjsy.getInstance().setServerId(serverId);

				SsjjsyTradeInfo itrade = new SsjjsyTradeInfo();
				itrade.serverId = serverId;				//服务器的id
				itrade.callbackInfo = callbackInfo;		//游戏透传信息
				itrade.roleLevel = level;				//传角色等级
				itrade.sku = productId;					//传游戏里的商品id
				itrade.GWPublicKey=Config.googlepublicKey;		//google wallet的公钥
				itrade.isShowMC=Config.isShowMC;			//是否在充值面板展示游戏信息

				Ssjjsy.getInstance().pay(MainActivity.this,  itrade,new SsjjPurchaseCallBackListener() {
					@Override
					public void onPurchaseSuccess() {
						AndroidCallbackUnity.getInstance().Callback("FnSdkPaySuccess","");

						//支付成功时会回调这个方法
						toast("订单成功");
					}

					@Override
					public void onPurchaseFailure() {
						AndroidCallbackUnity.getInstance().Callback("FnSdkPayFailed","");
						//支付失败时会回调这个方法
						toast("订单失败 ");
					}
				}, new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						AndroidCallbackUnity.getInstance().Callback("FnSdkPayCancel","");
						//用户取消充值时会回调这个方法
						toast("取消充值 ");
					}
				});

			}
		});

	}

	/**
	 * 显示悬浮窗
	 */
	public void showFloatBar(){
		// The float bar is shown only when the SDK calls the plugin listener's onSuccess. The
		// server id comes from Config.serverId, which logSelectServer sets; before any server is
		// selected, whatever Config.serverId already holds is used.
		runOnUiThread(new Runnable() {
			public void run() {
				log("showFloatBar:"+"serverid:"+Config.serverId);
				Ssjjsy.getInstance().setServerId(Config.serverId);

				Ssjjsy.getInstance().setPluginListener(new SsjjsyPluginListener() {

					@Override
					public void onSuccess() {
						Plugin.getInstance().show(MainActivity.this,facebookCallBackManager);
					}
				});
			}
		});
	}

	/**
	 * 评分
	 */
	public void Grade(final String url){
		runOnUiThread(new Runnable() {
			public void run() {
				log("--------游戏评分 ------"+"url="+url);
				// url must be non-null. An empty string returns without opening anything.
				if(url.isEmpty()){return;}
				log("--------游戏评分begin------");
				String pname = getPackageName();
				Intent grade = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW lets the system pick the app that handles the URL's scheme, for
				// example a store link or a web page.
				grade.setData(Uri.parse(url));

				startActivity(grade);
				log("--------游戏评分end------"+pname);

			}
		});
	}

	/**
	 * 切换账号
	 */
	public void switchUser(){
		// Reuses loginlistener, so a switched account produces the same OnComplete or LoginError
		// callbacks as login().
		runOnUiThread(new Runnable() {
			public void run() {
				Ssjjsy.getInstance().activityBeforeLoginLog(MainActivity.this);
				Ssjjsy.getInstance().switchUser(MainActivity.this,loginlistener);
			}
		});
	}

	/**
	 * The order matters: flush notification setup, save Google data if signed in, finish the
	 * activity, schedule the optional restart, then kill the process. The restart alarm has to be
	 * set before killProcess, because code after that call does not run in the killed process.
	 */
	public void releaseSDKAndExitApp() {
		runOnUiThread(new Runnable() {
			public void run() {
				log("SDK释放完资源，游戏可以退出");
				onSetupNotificationDone("");
				if(mGoogleServer != null && mGoogleServer.isSignedIn()) {
					log("onSetupGoogleServerData");
					mGoogleServer.onSetupGoogleServerData();
				}
				else
				{
					log("google game service 未初始化或者未登录");
				}

				finish();
				log("杀进程前");
				if(bRestartGame)
				{
					bRestartGame = false;
					String packageName = getBaseContext().getPackageName();
					Intent intent = new Intent();
					// The component name is built from the package name, which requires this
					// activity's Java package to equal the application's package name.
					intent.setClassName(packageName, packageName+".MainActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					// Request code 0 with FLAG_CANCEL_CURRENT replaces any pending restart intent
					// left from an earlier call.
					PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					// RTC measures in wall-clock time, so the alarm fires about 100 ms after now,
					// giving the process time to die before the activity is launched again.
					mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
							restartIntent); // 100毫秒后重启应用
				}

				android.os.Process.killProcess(android.os.Process.myPid());
				log("杀进程后");
			}
		});
	}


	/**
	 * 显示退出对话框
	 */
	public void showExitDialog(){
		runOnUiThread(new Runnable() {
			public void run() {
				// Exit happens only when the SDK calls onLogout. If the user backs out of the
				// SDK's dialog, the game keeps running.
				Ssjjsy.getInstance().authLogout(MainActivity.this, new SsjjsyLogoutListener() {
					@Override
					public void onLogout() {
						releaseSDKAndExitApp();
					}
				});
			}
		});
	}

	/**
	 * 检测更新
	 */
	public void updateVersion(){
		runOnUiThread(new Runnable() {
			public void run() {
				// A new VersionUpdateListener is created for each check, and the SDK reports
				// exactly one of its outcomes.
				Ssjjsy.getInstance().versionUpdate(MainActivity.this, new VersionUpdateListener());
			}
		});
	}

	//==================================SDK更新回调接口================================================
	class VersionUpdateListener implements SsjjsyVersionUpdateListener{

			@Override
			public void onNotNewVersion() {
				String msg = "未发现新版本";
				AndroidCallbackUnity.getInstance().Callback("OnNotNewVersion",msg);
				log(msg + " OnNotNewVersion");
				toast(msg);
			}

			@Override
			public void onNotSDCard() {
				String msg = "未发现SD卡";
				log(msg);
				toast(msg);
				releaseSDKAndExitApp();
			}

			@Override
			public void onCancelForceUpdate() {
				String msg = "用户取消强制更新";
				releaseSDKAndExitApp();
				log(msg);
				toast(msg);
			}

			@Override
			public void onCancelNormalUpdate() {
				String msg = "用户取消普通更新";
				log(msg);
				toast(msg);
				AndroidCallbackUnity.getInstance().Callback("OnNotNewVersion","取消普通更新");
			}

			@Override
			public void onCheckVersionFailure() {
				String msg = "检测版本失败";
				log(msg);
				toast(msg);
				releaseSDKAndExitApp();
			}

			@Override
			public void onForceUpdateLoading() {
				String msg = "强制更新加载中...";
				log(msg);
				toast(msg);
			}

			@Override
			public void onNormalUpdateLoading() {
				String msg = "普通更新加载中...";
				log(msg);
				toast(msg);
			}

			@Override
			public void onNetWorkError() {
				String msg = "检查更新网络错误";
				log(msg);
				toast(msg);
				releaseSDKAndExitApp();
			}

			@Override
			public void onSsjjsyException(SsjjsyException e) {
				String msg = "更新异常";
				log(msg);
				toast(msg);
				releaseSDKAndExitApp();
			}
		}
		//==========================================================================================

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every result goes to all four consumers (Plugin, Facebook, Ssjjsy, then Google if
		// present). Nothing is filtered by request code here.
		super.onActivityResult(requestCode, resultCode, data);
		Plugin.getInstance().doOnActivityResult(requestCode,resultCode, data);
		facebookCallBackManager.onActivityResult(requestCode,resultCode,data);

		
		Ssjjsy.getInstance().doOnActivityResult(requestCode, resultCode, data);

		if( mGoogleServer!= null)
		{
			mGoogleServer.onActivityResultForGoogleServer(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		log("onStart()");
		super.onStart();
		//通知sdk，主Activity到这个生命周期的时候
		Ssjjsy.getInstance().onStart();
		// Reconnects only if onStop disconnected a signed-in client and it is not signed in now.
		// The flag is cleared first, so each stop leads to at most one reconnect.
		if(mGoogleServer != null && !mGoogleServer.isSignedIn() && bGoogleGameServiceIsConnected) {
			bGoogleGameServiceIsConnected = false;
			log("onStart GoogleApicliet connected");
			mGoogleServer.mGoogleApiClient.connect();
		}
	}

	@Override
	protected void onResume() {
		log("onResume()");
		//当主游戏activity重新获得焦点时调用它
		MogoNotificationManager.stopNotification(this);
		super.onResume();
		Ssjjsy.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		log("onStop()");
		super.onStop();
		Ssjjsy.getInstance().onStop();

		// Only a signed-in client is disconnected, and the flag records that, so onStart does not
		// connect clients that were never signed in.
		if(mGoogleServer!= null && mGoogleServer.isSignedIn()) {
			log("onStop googleApiclient disconnecting");
			bGoogleGameServiceIsConnected = true;
			mGoogleServer.mGoogleApiClient.disconnect();
		}
	}

	@Override
	protected void onRestart() {
		log("onRestart()");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		log("onPause()");
		// The same notification flush and Google save as in releaseSDKAndExitApp run on every
		// pause, so the saving happens whether the game exits through that method or is only sent
		// to the background.
		onSetupNotificationDone("");
		if(mGoogleServer != null && mGoogleServer.isSignedIn()) {

			log("onSetupGoogleServerData");
			mGoogleServer.onSetupGoogleServerData();
		}
		else
		{
			log("google game service 未初始化或者未登录");
		}
		super.onPause();
		Ssjjsy.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		log("onDestroy()");
		super.onDestroy();
		Ssjjsy.getInstance().onDestroy();
	}

	//==================================数据统计接口================================================
	/**
	 *数据统计接口
	 * @param uid
	 *
	 */
	public void logLoginFinish(final String uid){
		runOnUiThread(new Runnable() {
			public void run() {

			}
		});
	}

	/**
	 *选择区服调用接口
	 *
	 */
	public void logSelectServer(final String roleLevel,final String userName,final String serverId){
		runOnUiThread(new Runnable() {
			public void run() {
				// The chosen server goes to the SDK and to Config.serverId, which showFloatBar
				// reads later.
				Ssjjsy.getInstance().setServerId(serverId);

				/**
				 * 记录服务器的ID
				 */
				Config.serverId = serverId;
				log("logSelectServer:"+Config.serverId+" "+serverId);
				Ssjjsy.getInstance().loginServerLog(MainActivity.this, serverId);
			}
		});
	}

	/**
	 *创建角色时调用的接口
	 */
	public void logCreateRole(final String roleId,final String roleName,final String serverId,final String serverName){
		runOnUiThread(new Runnable() {
			public void run() {
				Ssjjsy.getInstance().createRoleLog(MainActivity.this, roleName);
			}
		});
	}

	/**
	 *发生角色升级行为时调用的接口
	 * @param roleLevel 角色等级
	 *
	 */
	public void logRoleLevel(final String roleLevel,final String serverId){
		runOnUiThread(new Runnable() {
			public void run() {
				/**
				记录角色等级
				*/
				int level = Integer.parseInt(roleLevel);
				Config.roleLevel = level;
				log("logRoleLevel:"+Config.roleLevel+" "+level);
				Ssjjsy.getInstance().roleLevelLog(MainActivity.this, level);
			}
		});
	}

	/**
	 *检测网络
	 *
	 */
	public void checkNetWork(final String biId){
		runOnUiThread(new Runnable() {
			public void run() {
				log("checkNetWork:"+biId);
				Ssjjsy.getInstance().checkNetWork(MainActivity.this,biId);
			}
		});
	}

	/**
	 *发送网络日志
	 *
	 */
	public void sendNetWorkLog(final String logtest,final String logtype,final String logdetail){
		runOnUiThread(new Runnable() {
			public void run() {
				log("sendNetWorkLog:"+logtest+" "+logtype+" "+logdetail);
				Ssjjsy.getInstance().sendNetWorkLog(MainActivity.this, logtest, logtype, logdetail);
			}
		});
	}

	//==========================================================================================

	//Unity调用的接口
	public void setUpdateCallBack(String name) {
		AndroidCallbackUnity.getInstance().Init(name);
	}

	//跳转到网络设置页面
	public void gotoNetworkSetting(){
		Log.d(TAG,"gotoNetworkSetting");
		// On API levels above 10 (GINGERBREAD_MR1) the general Settings screen opens; on 10 and
		// below the wireless settings screen opens.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			startActivity(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
	
	/**
	 * 重启游戏
	 */
	public Boolean bRestartGame = false;
	/**
	 * Sets the flag that releaseSDKAndExitApp reads to schedule a relaunch 100 ms after it kills
	 * the process.
	 */
	public void restartGame(){

		bRestartGame = true;
		releaseSDKAndExitApp();

	}

	//FB是否登陆
	public void FBIsLogin(){
		runOnUiThread(new Runnable() {
			public void run() {
			// Sends "1" when a current access token exists and "0" when none does. Only the
			// token's presence is checked.
			if(AccessToken.getCurrentAccessToken() == null){
				log("FB没登录");
				AndroidCallbackUnity.getInstance().Callback("FBIsLoginCallBack","0");
			}
			else{
				log("FB登录了");
				AndroidCallbackUnity.getInstance().Callback("FBIsLoginCallBack","1");
			}

			}
		});
	}


	//FB保存自己的得分
	public void FBSetScore(final String score){
		runOnUiThread(new Runnable() {
			public void run() {
				log("FBSetScore:"+score);
				// Because "".equals(score) does not throw on null, both null and empty scores
				// return here without reaching the manager.
				if( "".equals(score) || score == null)
				{
					return;
				}
				if(mFBFriendScoreManager!= null) {

					mFBFriendScoreManager.OnSetScore(score);
				}

			}
		});
	}

	//FB登陆的情况下,取得朋友的最高得分
	public void FBGetScore(){
		runOnUiThread(new Runnable() {
			public void run() {
				log("FBGetScore");
				if(mFBFriendScoreManager!= null) {

					mFBFriendScoreManager.OnGetScore();
				}


			}
		});

	}

	public void FBGetFriendListWithAppInstall(){
		runOnUiThread(new Runnable() {
			public void run() {
				log("FBGetFriendListWithAppInstall");
				if(mFBFriendScoreManager!= null) {

					mFBFriendScoreManager.OnGetFriendWithAppInstall();
				}
			}
		});

	}

	/**
	 * The result goes back as ShareCallBack with "1" for success and "0" for failure.
	 */
	public void facebookShare(final String name,final String description,final String url,final String inviteCode,final String picture){
		runOnUiThread(new Runnable() {
			public void run() {
				// 分享FB
				log("分享：开始登录facebook"+name+" "+description+" "+url+" "+inviteCode+" "+picture);
				FBShareDoc doc = new FBShareDoc();
				doc.name = name;
				doc.description = description;
				doc.inviteCode = inviteCode;
				doc.picture = picture;
				doc.link = url;

				Ssjjsy.getInstance().shareToFB(MainActivity.this, doc,facebookCallBackManager, new FBShareCallback() {

					@Override
					public void onShareSuccess() {
						//分享成功
						log ("分享 facebook成功");
						AndroidCallbackUnity.getInstance().Callback("ShareCallBack","1");
					}

					@Override
					public void onShareFail() {
						// 分享失败
						log ("分享 facebook失败");
						AndroidCallbackUnity.getInstance().Callback("ShareCallBack","0");
					}
				});

			}
		});
	}
	/**
	 * The URL is stored in Config.praiseUrl so the asynchronous login callback can read it. After
	 * it is opened, it is reset to "", so a later login success opens nothing unless this method
	 * is called again. An empty url opens nothing and sends no PraiseCallBack.
	 */
	public void facebookPraise(final String url){
		runOnUiThread(new Runnable() {
			public void run() {
				// 点赞FB
				log("点赞：开始登录facebook"+url);
				Config.praiseUrl = url;
				if(AccessToken.getCurrentAccessToken() == null){
					Ssjjsy.getInstance().userLoginFB(MainActivity.this, facebookCallBackManager, new FBLoginCallback() {

						@Override
						public void onLoginSuccess() {
							//登录成功，打开点赞页面
							log ("点赞 登录facebook成功:"+Config.praiseUrl);

							// Config.praiseUrl is read when the callback runs, not when this
							// method is called, so a second facebookPraise call made before login
							// finishes replaces the URL that gets opened.
							if(!Config.praiseUrl.equals(""))
							{
								Uri uri = Uri.parse(Config.praiseUrl);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
								Config.praiseUrl = "";
								AndroidCallbackUnity.getInstance().Callback("PraiseCallBack","1");
							}
						}

						@Override
						public void onLoginFail() {
							//登录失败
							log("点赞 登录facebook失败");
							AndroidCallbackUnity.getInstance().Callback("PraiseCallBack","0");
						}

					});
				}
				else
				{
					log("点赞："+url);
					if(!Config.praiseUrl.equals(""))
					{
						Uri uri = Uri.parse(Config.praiseUrl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
						Config.praiseUrl = "";
						AndroidCallbackUnity.getInstance().Callback("PraiseCallBack","1");
					}
				}


			}
		});
	}

	/**
	 * Runs on the calling thread, not through runOnUiThread, and passes every argument unchanged
	 * to MogoNotificationManager.
	 */
	public void setupDailyNotification(String time, String type, String tag, String title, String titleBanner, String content) {
		log("setupDailyNotification():"+time);

		MogoNotificationManager.setupDailyNotification(this, time, type, tag, title, titleBanner, content);

	}

	public void addNotification(long time) {
		MogoNotificationManager.addEnergyFullNotification(this, time);
	}

	/**
	 * Also called with "" from onPause and releaseSDKAndExitApp, so notification setup is
	 * completed whenever the game leaves the foreground or exits.
	 */
	public void onSetupNotificationDone(String data) {
		log("onSetupNotificationDone() data = "+data);
		MogoNotificationManager.onSetupDone(this, data);
	}

	/**
	 * 修改可记录的推送信息
	 * @param tag
	 */
	public void cancelRecord(int tag) {
		// cancelRecord passes 1 and addRecord passes 0 to updateConfig for the same tag.
		MogoNotificationManager.updateConfig(this, tag, 1);
	}

	public void addRecord(int tag) {
		MogoNotificationManager.updateConfig(this, tag, 0);
	}



	/**
	 *   get PackageName from android system
	 */
	@Override
	public String getPackageName() {
		// Logs on every call. Grade uses this override, while the restart path in
		// releaseSDKAndExitApp uses getBaseContext().getPackageName() instead.
		Log.d(DEBUG_TAG, "getPackageName:"+getApplicationInfo().packageName);
		return getApplicationInfo().packageName;
	}

	/**
	 * The voice methods run on the caller's thread and do nothing beyond logging when mVoiceTool
	 * is null.
	 */
	public void startTalk()
	{
		log("startTalk");

		if(mVoiceTool != null) {

			mVoiceTool.StartToRecordVoice();
		}

	}

	public void stopTalk() throws IOException
	{
		log("stopTalk");
		if(mVoiceTool != null)
		{
			mVoiceTool.stopTalk();
		}

	}

	public void cancelTalk()
	{
		log("cancelTalk");
		if(mVoiceTool != null)
		{
			mVoiceTool.cancelTalk();
		}
	}

	public void playMusic(final String path)
	{

		log("playMusic");
		if(mVoiceTool != null)
		{
			mVoiceTool.playMusic(path);
		}

	}

	public void stopMusic()
	{
		log("stopMusic");
		if(mVoiceTool != null)
		{
			mVoiceTool.stopMusic();
		}
	}

	/**
	 * 让设备震动
	 * @param milliseconds 震动时间
	 */
	public void Shake(long milliseconds){
		// mVibrator is obtained in onCreate, so Shake and StopShake work only after onCreate has
		// run.
		mVibrator.vibrate(milliseconds);
	}

	public void StopShake(){
		mVibrator.cancel();
	}

	/**
	 * 获取正在运行的进程名，以%分隔
	 * @return
	 */
	public String gethacker(){
		// Each running process name is followed by "%". For example, processes "a" and "b" give
		// "a%b%", and an empty list gives "".
		String processNames = "";
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps =am.getRunningAppProcesses();
		for(ActivityManager.RunningAppProcessInfo app:apps)
		{
			processNames+=app.processName+"%";
		}
		Log.d(DEBUG_TAG, processNames);
		return processNames;

	}

	public void showLog(String log) {
		Log.d(TAG,log);
	}

	/**
	 * A Thread object is passed to runOnUiThread only as a Runnable, so run() executes on the UI
	 * thread and no new thread starts. SdkGoogleLoginFailed is sent in every case, while the
	 * Config sign-in flags are cleared only when a signed-in client was actually signed out.
	 */
	public void onSignOut() {
		runOnUiThread(new Thread() {
			@Override
			public void run() {


				log("google sign out");
				if (mGoogleServer != null && mGoogleServer.mGoogleApiClient != null) {
					log("if(mGoogleServer != null && mGoogleServer.mGoogleApiClient != null)");
					if (mGoogleServer.isSignedIn()) {
						log("onSignOut() if(mGoogleServer.isSignedIn())");
						Games.signOut(mGoogleServer.mGoogleApiClient);
						mGoogleServer.mGoogleApiClient.disconnect();
						Config.isSignedInGoogleServer = false;
						Config.mSignInClicked = false;
					} else {
						log("onSignOut() if(mGoogleServer.isSignedIn()esle");
					}
				}
				AndroidCallbackUnity.getInstance().Callback("SdkGoogleLoginFailed","");



			}
		});



	}

	/**
	 * When not signed in, this only sets Config.mSignInClicked and starts connect; no Unity
	 * callback is sent from here. When already signed in, SdkGoogleLoginCommpleted is sent right
	 * away.
	 */
	public void onSignIn() {
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				log("google sign in");
				if (mGoogleServer != null && mGoogleServer.mGoogleApiClient != null) {
					if (!mGoogleServer.isSignedIn()) {
						log("google sign in ing");
						Config.mSignInClicked = true;

						mGoogleServer.mGoogleApiClient.connect();
					} else {
							AndroidCallbackUnity.getInstance().Callback("SdkGoogleLoginCommpleted","");
						log("您已经正在登陆google");
					}
				}

			}
		});
	}

	/**
	 * Runs on the caller's thread and is silently ignored when the Google helper is null.
	 */
	public void SetGoogleGameServiceData(int typeid, int value) {
		if(mGoogleServer != null) {
			mGoogleServer.setForAchievement(typeid, value);
		}

	}

	public void onShowAchievement() {
		runOnUiThread(new Thread() {
			@Override
			public void run() {

				if(mGoogleServer != null) {
					// When not signed in, this only logs; Unity receives no callback.
					if (mGoogleServer.isSignedIn()) {
						log("显示成就");
						// Achievements and leaderboards both use request code RC_UNUSED, so their
						// results come back through onActivityResult with the same code.
						startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleServer.mGoogleApiClient),
								GoogleServerAchievement.RC_UNUSED);
					} else {
						log("没有登录不能显示成就");
					}
				}


			}
		});


	}

	public void onShowLeaderboard() {
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				if(mGoogleServer != null) {
					// Like the achievements screen, the leaderboard screen opens only when signed
					// in; otherwise it only logs.
					if (mGoogleServer.isSignedIn()) {
						log("显示排行榜");

						startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleServer.mGoogleApiClient),
								GoogleServerAchievement.RC_UNUSED);
					} else {
						log("没有登录不能显示排行榜");

					}
				}

			}
		});


	}

	/**
	 * logcat 输出日志
	 * @param msg
	 */
	private void log(String msg) {
		// Every line gets the "fnsdk: " prefix so multi-line messages stay searchable. For
		// example, "a\nb" is logged as "fnsdk: a\nfnsdk: b", and null is logged as "null".
		Log.i(TAG, "fnsdk: "+(msg == null ? "null" : msg.replace("\n", "\nfnsdk: ")));
	}

	/**
	 * 打印toast
	 * @param msg
	 */
	private void toast(String msg) {

		// Posted to the UI thread because toast() is also called from SDK callbacks that may run
		// on other threads.
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				if(mIsDebug) {
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
