/*
 * Tracks game achievements and leaderboard scores locally and pushes them to Google Play Games.
 * setForAchievement turns an id and a value into pending boolean flags and stored scores. init
 * must run first to build the client. Once connected, onConnected unlocks pending achievements,
 * and onSetupGoogleServerData submits scores and achievements. pushAccomplishments unlocks each
 * set flag and clears it, so isEmpty reports whether anything is still waiting. Sign-in failures
 * are resolved through BaseGameUtils using flags kept in Config, and the result comes back through
 * onActivityResultForGoogleServer.
 */
package com.lanvelor.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.peltavik.an.en4399.AndroidCallbackUnity;
import com.peltavik.an.en4399.MainActivity;
import com.peltavik.an.en4399.R;

public class GoogleServerAchievement implements            
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Null until init runs; isSignedIn and onConnectionSuspended check for null, but the other
	 * methods use it directly, so init must be called before them.
	 */
	public GoogleApiClient mGoogleApiClient;
	private static String TAG = "SDKGoogleServer";
	/**
	 * RC_SIGN_IN is the request code passed to resolveConnectionFailure;
	 * onActivityResultForGoogleServer acts only when the returned request code equals it.
	 */
	public static final int RC_SIGN_IN = 9001;
	public static final int RC_RESOLVE = 5000;
	public static final int RC_UNUSED = 5001;
	MainActivity mActivity;
	
	
	//本地成就及数据
	public boolean mShuguangAchievement = false;				//曙光之城
	/**
	 * Each flag marks an achievement that has been earned but not yet unlocked on the server;
	 * setForAchievement only sets flags, and pushAccomplishments clears each one after unlocking
	 * it.
	 */
	public boolean mQishizhangAchievement = false;				//骑士长的召唤
	public boolean mShilianAchievement = false;					//神之试炼
	public boolean mZhushenAchievement = false;					//驻神
	public boolean mShenzhiRongyaoAchievement =false;			//神之荣耀
	public boolean mRongyaoZhanshenAchievement = false;			//荣耀战神
	public boolean mNiudaoAchievement = false;					//牛刀小试
	public boolean mQingyingAchievement = false;				//菁英战士
	public boolean mShenenAchievement = false;					//神恩之赐
	public boolean mChaofanAchievement = false;					//超凡入圣
	public boolean mBaoshiZhiliAchievement = false;				//初试宝石之力
	public boolean mBaoshiJingyingAchievement = false;			//精英宝石师
	public boolean mRonglianAchievement = false;            	//熔炼宗师
	public boolean mPKDarenAchievement = false;					//pk达人
	public boolean mPKJingyingAchievement = false;				//pk菁英
	public boolean mPKZhiwangAchievement = false;				//pk至王
	public boolean mChengzhuangAchievement = false;				//橙装加身
	public boolean mNvshenAchievement = false;					//女神降临
	public boolean mZuoyouAchievement = false;					//左右逢源
	public boolean mZhitongAchievement = false;					//直通葡萄
		
	//本地数据
	public int mLevel = 0;
	/**
	 * Together with mLevel, these hold the last positive score for each leaderboard; they are not
	 * reset after submission, so each later push resubmits the same value.
	 */
	public int mPower = 0;
	public int mGold = 0;
	
	
	
	/**
	 * Returns true only when all twenty flags are false, meaning nothing is left to unlock; the
	 * three score fields are not considered.
	 */
	public boolean isEmpty()
	{
		boolean empty = !mShuguangAchievement && !mQishizhangAchievement && !mShilianAchievement && !mZhushenAchievement 
					 && !mShenzhiRongyaoAchievement && !mRongyaoZhanshenAchievement && !mNiudaoAchievement 
					 && !mQingyingAchievement && !mShenenAchievement && !mChaofanAchievement 
				     && !mBaoshiZhiliAchievement && !mBaoshiJingyingAchievement && !mRonglianAchievement 
					 && !mPKDarenAchievement && !mPKJingyingAchievement && !mPKZhiwangAchievement 
					 && !mChengzhuangAchievement && !mNvshenAchievement && !mZuoyouAchievement && !mZhitongAchievement;
		Log.i(TAG, "achievement isEmpty():" + empty);
		return empty;
	}

	public GoogleServerAchievement()
	{
		
	}
	
	/**
	 * Builds the client but does not connect it, and registers this object for connection
	 * callbacks. Within this class, connect is called only after an OK sign-in result or a
	 * suspension. Always returns true.
	 */
	public boolean init(MainActivity activity)
	{
		mActivity = activity;
		
	    mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
	        .addConnectionCallbacks(this)
	        .addOnConnectionFailedListener(this)
	        .addApi(Plus.API)
	        .addScope(Plus.SCOPE_PLUS_LOGIN)  
	    	.addApi(Games.API)
		    .addScope(Games.SCOPE_GAMES) 
	    	.build();
		Log.i(TAG, "google game server 初始化完成");

		return true;
	}
	
	/**
	 * Submits all three leaderboard scores before unlocking pending achievements;
	 * updateLeaderboard has no sign-in check of its own, unlike pushAccomplishments.
	 */
	public void onSetupGoogleServerData() {
		Log.i(TAG, "推送数据到google game service");
		updateLeaderboard();
		pushAccomplishments();
	}
	
	/**
	 * Handles the result of the sign-in resolution started in onConnectionFailed. Both Config
	 * flags are cleared so a later failure can start a new resolution. An OK result retries the
	 * connection, and any result other than cancel shows an error dialog.
	 */
	public void onActivityResultForGoogleServer(int requestCode, int resultCode,Intent intent) {
		Log.i(TAG, "onActivityResultForGoogleServer:requestCode=" + requestCode + " " + resultCode + " " + mActivity.RESULT_OK);
	    if (requestCode == RC_SIGN_IN) {
		    Config.mSignInClicked = false;
		    Config.mResolvingConnectionFailure = false;
			if (resultCode == mActivity.RESULT_OK) {
				mGoogleApiClient.connect();
			} else {
			Log.i(TAG, "not sign in resultCode：" + resultCode);
			// a cancelled sign-in shows no error
			if (resultCode != mActivity.RESULT_CANCELED) {
			BaseGameUtils.showActivityResultError(mActivity,	requestCode, resultCode,R.string.signin_other_error);
			}
			}
		}
	}
	
	/**
	 * Runs once the client connects: logs the player's display name when one is available,
	 * notifies the Unity side with the SdkGoogleLoginCommpleted callback, then unlocks any
	 * achievements that built up while offline.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		 Log.i(TAG, "google server建立连接");
		 
	    Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
	    if (null == p) {
	        Log.i(TAG ,"mGamesClient.getCurrentPlayer() is NULL!");
	        
	    } else {
	        String displayName = p.getDisplayName();
	        Log.i(TAG, "displayName:" + displayName);	        
	    }
	    
	    AndroidCallbackUnity.getInstance().Callback("SdkGoogleLoginCommpleted", "");

	    if(!isEmpty()){
	    	Log.i(TAG, "有新成就达成");
            pushAccomplishments();
        }
	}

	/**
	 * Reconnects at once on suspension; the cause argument is ignored.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		Log.i(TAG, "正在尝试连接");
		 if (mGoogleApiClient != null) {
			 mGoogleApiClient.connect();
		 }
	}

	/**
	 * Starts a resolution only if none is in progress and either the user asked to sign in or auto
	 * sign-in is still allowed. Both triggers are cleared first, so an automatic attempt happens
	 * only once. If BaseGameUtils cannot start a resolution, the resolving flag is reset so a
	 * later failure can try again.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		  Log.d(TAG, "onConnectionFailed(): attempting to resolve");

		  if (Config.mResolvingConnectionFailure) {
		    Log.d(TAG, "onConnectionFailed(): already resolving");
		    return;
		  }

		  if (Config.mSignInClicked || Config.mAutoStartSignInFlow) {
			  Config.mAutoStartSignInFlow = false;
			  Config.mSignInClicked = false;
			  Config.mResolvingConnectionFailure = true;
			  if (!BaseGameUtils.resolveConnectionFailure(mActivity,mGoogleApiClient, connectionResult,RC_SIGN_IN, mActivity.getString(R.string.signin_other_error))) {
				  Config.mResolvingConnectionFailure = false;
			  }
		  }
	}

	/**
	 * Connected means the client exists and reports a live connection; pushAccomplishments relies
	 * on this check.
	 */
	public boolean isSignedIn() {
	       return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}
	    
	    //只是累加
	    public void setForAchievement(int id, int level_or_vip_or_power)
	    {
	    	// Maps an id to one group of achievements or scores; values only set flags or replace
	    	// stored scores and never clear flags, and unknown ids change nothing. Example: id 2
	    	// with level 42 falls in the 40 to 44 band, so it sets Zhushen plus the two lower
	    	// level flags and stores mLevel as 42.
	    	Log.i(TAG, "判断新成就是否达成");
	    	switch(id){
	    	case 1:
	    		if(level_or_vip_or_power > 0){
	    			mShuguangAchievement = true;
	    		}
	    	break;
	    	case 2://level
	    		int level = level_or_vip_or_power;
		    	// Level bands are 30-34, 35-39, 40-44, 45-49 and 50 and up. Each band also sets
		    	// the flags of all lower bands, and levels below 30 set none.
		    	if(level > 29 && level < 35){
			    		mQishizhangAchievement = true;
			    }else if(level > 34 && level < 40){
			    		mShilianAchievement = true;
			    		mQishizhangAchievement = true;
			    }else if(level > 39 && level < 45){
			    		mZhushenAchievement = true;
			    		mQishizhangAchievement = true;
			    		mShilianAchievement = true;     		
			    }else if(level > 44 && level < 50){
			    		mShenzhiRongyaoAchievement = true;
			    		mQishizhangAchievement = true;
			    		mShilianAchievement = true;
			    		mZhushenAchievement = true;			    		
			    }else if(level > 49){
			    		mRongyaoZhanshenAchievement = true;
			    		mQishizhangAchievement = true;
			    		mShilianAchievement = true;
			    		mZhushenAchievement = true;
			    		mShenzhiRongyaoAchievement = true;
			    }
		    	Log.i(TAG, "添加等级排行:" +level);
		    	// Only positive values replace mLevel, so 0 or negative input keeps the previous
		    	// score.
		    	if(level > 0){
		    		mLevel = level;
		    	}		    	
	    	break;
	    	case 3://rolePower
	    		int rolePower = level_or_vip_or_power;
	    		// Power bands are 10000-19999, 20000-49999, 50000-99999 and 100000 and up, each
	    		// including the lower flags; for example, 60000 sets Shenen, Niudao and Qingying.
	    		if(rolePower > 9999 && rolePower < 20000){
			    		mNiudaoAchievement = true;
				}else if(rolePower > 19999 && rolePower < 50000){
			    		mQingyingAchievement = true;
			    		mNiudaoAchievement = true;
				}else if(rolePower > 49999 && rolePower < 100000){
			    		mShenenAchievement = true;
			    		mNiudaoAchievement = true;
			    		mQingyingAchievement = true;
				}else if(rolePower > 99999){
			    		mChaofanAchievement = true;
			    		mNiudaoAchievement = true;
			    		mQingyingAchievement = true;
			    		mShenenAchievement = true;
				}
	    		Log.i(TAG, "添加战神排行:" +rolePower);
		    	if(rolePower > 0){
		    		mPower = rolePower;
		    	}		    	
	    	break;
	    	case 4:
	    		// Value 3 sets BaoshiZhili and 4 sets BaoshiJingying. Value 5 sets only Ronglian,
	    		// not the lower flags. Other values change nothing.
	    		if(level_or_vip_or_power == 3){
		    		mBaoshiZhiliAchievement = true;
		    	}else if(level_or_vip_or_power == 4){
		    		mBaoshiJingyingAchievement = true;
		    	}else if(level_or_vip_or_power == 5){
		    		mRonglianAchievement = true;
		    	}	    		
	    	break;
	    	case 5://timePaiwei
	    		int timePaiwei = level_or_vip_or_power;
	    		// Bands are 10-19, 20-49 and 50 and up, each including the lower flags; for
	    		// example, 25 sets PKJingying and PKDaren.
	    		if(timePaiwei > 9 && timePaiwei < 20 ){
		    		mPKDarenAchievement = true;
		    	}else if(timePaiwei > 19 && timePaiwei < 50){
		    		mPKJingyingAchievement = true;
		    		mPKDarenAchievement = true;
		    	}else if(timePaiwei > 49){
		    		mPKZhiwangAchievement = true;
		    		mPKDarenAchievement = true;
		    		mPKJingyingAchievement = true;
		    	}	    	
		    	break;
	    	case 6:
	    		if(level_or_vip_or_power > 0){
		    		mChengzhuangAchievement = true;		    		
		    	}
	    	break;
	    	case 7:
	    		if(level_or_vip_or_power > 0){
		    		mNvshenAchievement = true;
		    	}
	    	break;
	    	case 8:
	    		// Needs a value of at least 50, unlike ids 1, 6, 7 and 9, which accept any
	    		// positive value.
	    		if(level_or_vip_or_power > 49){
		    		mZuoyouAchievement = true;
		    	}
	    	break;
	    	case 9:
	    		if(level_or_vip_or_power > 0){
		    		mZhitongAchievement = true;
		    	}
	    	break;
	    	// Id 10 only updates the gold score and sets no achievement.
	    	case 10:
	    		int gold = level_or_vip_or_power;
	    		Log.i(TAG, "添加财富排行:" + gold);
	    		if(gold > 0) {
	    			mGold = gold;
	    		}
	    	break;
	    		
	    	}
	    }
	    
	    public void saveLocal(Context context){
	    }
	    
	    public void loadLocal(Context context){
	    }
	    
		/**
		 * Reads the three leaderboard ids from string resources and submits the stored scores,
		 * including 0 if no positive value has been recorded since construction.
		 */
		private void updateLeaderboard() {	
			Log.i(TAG, "排行榜更新提交数据：" + mPower + " " + mLevel + " " + mGold);
			
			String powerRank = mActivity.getString(R.string.leaderboard_power_rank);
			String levelRank = mActivity.getString(R.string.leaderboard_level_rank);
			String goldRank = mActivity.getString(R.string.leaderboard_gold_rank);
			
			Games.Leaderboards.submitScore(mGoogleApiClient,powerRank,mPower);
			Games.Leaderboards.submitScore(mGoogleApiClient,levelRank,mLevel);
			Games.Leaderboards.submitScore(mGoogleApiClient,goldRank,mGold);
		}
		
		/**
		 * Returns without touching any flag when not connected, so pending flags survive until
		 * onConnected tries again. Otherwise each set flag is unlocked by its resource id and then
		 * cleared, which leaves isEmpty true afterwards.
		 */
		private void pushAccomplishments() {
			Log.i(TAG, "推送成就");
		       if (!isSignedIn()) {
		    	   Log.i(TAG, "没有连接  不能传成就数据");
		    	   return;   
		   }
		  //用新的google game service         	   
	      if(mShuguangAchievement){
	             Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_dawn_city));  
	             mShuguangAchievement = false;
	      }
	      if(mQishizhangAchievement){
	    	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_summon_of_knight));        	 
	      	  mQishizhangAchievement = false;
	      }
	      if(mShilianAchievement){
	    	  Games.Achievements.unlock(mGoogleApiClient, mActivity.getString(R.string.achievement_gods_trial));           	 
	      	  mShilianAchievement = false;
	      }
	      if(mZhushenAchievement){
	    	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_gods_blessing));   
	          mZhushenAchievement = false;
	      }
	      if(mShenzhiRongyaoAchievement){
	    	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_gods_glory));   
	          mShenzhiRongyaoAchievement = false;
	      }
	      if(mRongyaoZhanshenAchievement){
	    	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_gods_victory));
	          mRongyaoZhanshenAchievement = false;
	      }
	      if(mNiudaoAchievement){
	    	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_newbie_trial));
	          mNiudaoAchievement = false;
	      }  
	      if(mQingyingAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_elite_fighter));
	          mQingyingAchievement = false;
	      }
	      if(mShenenAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_gods_favor));
	          mShenenAchievement = false;
	      }
	      if(mChaofanAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_the_master));
	          mChaofanAchievement = false;
	      }
	      if(mBaoshiZhiliAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_gem_power));
	          mBaoshiZhiliAchievement = false;
	      }
	      if(mBaoshiJingyingAchievement){
	          Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_gem_elite));
	          mBaoshiJingyingAchievement = false;
	      }
	      if(mRonglianAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_gem_master));
	          mRonglianAchievement = false;
	      }
	      if(mPKDarenAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_pk_talent));
	          mPKDarenAchievement = false;
	      }
	      if(mPKJingyingAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_pk_elite));
	          mPKJingyingAchievement = false;
	      }   
	      if(mPKZhiwangAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_pk_king));
	          mPKZhiwangAchievement = false;
	      }
	      if(mChengzhuangAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_orange_gear));
	          mChengzhuangAchievement = false;
	      }
	      if(mNvshenAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_goddess_befall));
	          mNvshenAchievement = false;
	      }
	      if(mZuoyouAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_most_popular));
	          mZuoyouAchievement = false;
	      }
	      if(mZhitongAchievement){
	        	  Games.Achievements.unlock(mGoogleApiClient,mActivity.getString(R.string.achievement_guild_rush));
	          mZhitongAchievement = false;
	      }

	 }
}
