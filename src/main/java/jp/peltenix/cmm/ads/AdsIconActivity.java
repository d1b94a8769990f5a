/*
 * Shows one of two icon-ad strips on top of the game's content and keeps each strip tied to the
 * activity lifecycle. Callers first store IDs with setAdsIconAstId or setAdsIconNendId, then call
 * a start method once to build the strip, attach it with addContentView and hide it. After that,
 * showAdsIcon, hideAdsIcon and setAdsIconPosition act on the chosen strip, selected by
 * AdsIconType. onResume and onPause resume or stop loading only for strips that are visible, so a
 * hidden strip stays idle.
 */
package jp.peltenix.cmm.ads;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.peltenix.bounceRun.R;
import jp.peltenix.cmm.Utils;

import net.nend.android.NendAdIconLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsIconActivity extends Cocos2dxActivity {
	protected static final String TAG = "AdsIconActivity";
	
	/**
	 * アイコン広告の種類
	 */
	public enum AdsIconType{
		/** なし */NONE,
		/** AST */AST,
		/** 忍堂広告 */NEND,
	};
	
	/**
	 * アイコンテキスト色
	 */
	public enum AdsIconTextColor{
		/** 黒 */BLACK,
		/** 白 */WHITE,
	};
	
	/**
	 * アイコン広告のタイプ
	 * 
	 */
	public enum AdsIconShowType{
		/** →→→→ */LINE,
		/** ＜＞ */SIDE,
		/** LINEコンパクト */LINE_SMALL,
		/** ＜＞２列右寄せ */RIGHT2,
	};

	/** アイコン広告(マルアド) */
	protected View _astAdView;
	/** マルアドローダ */
	protected IconLoader<Integer> _astLoader;
	/** マルアド広告ID */
	protected String _adAstAdId;
	
	/** アイコン広告(Nend) */
	protected NendAdIconLayout _adIconNendView;
	/** 忍堂広告スポットID */
	protected int _adIconNendSpotId;
	/** 忍堂広告ID */
	protected String _adIconNendAdId;
	/** アイコン広告のテキスト色 */
	protected AdsIconTextColor _adsIconTextColor = AdsIconTextColor.BLACK;
	
	/**
	 * コンストラクタ
	 */
	public AdsIconActivity(){}
		
	/**
	 * 
	 * @param type
	 */
	public void setAdsIconTextColor(AdsIconTextColor type){
		// Read only while startAdsIconAst builds the cells, so it must be set before that call; a
		// later change does not recolor an existing strip.
		_adsIconTextColor = type;
	}
	
	/**
	 * 
	 */
	@Override
    protected void onResume() {
		Log.d(TAG, "onResume()");
        super.onResume();
		// A field is still null until its start method has run. Only a visible AST strip restarts
		// loading, because hideAdsIcon already stopped the loader of a hidden one.
		if(_astAdView != null && _astAdView.getVisibility() == View.VISIBLE){
			_astLoader.startLoading();
		}
		if(_adIconNendView != null && _adIconNendView.getVisibility() == View.VISIBLE){
			_adIconNendView.resume();
		}
    }
	
	/**
	 * 
	 */
	@Override
    protected void onPause() {
		Log.d(TAG, "onPause()");
		// Loading is stopped before super.onPause, the reverse of onResume, which calls super
		// first.
		if(_astAdView != null && _astAdView.getVisibility() == View.VISIBLE){
			_astLoader.stopLoading();
		}
		if(_adIconNendView != null && _adIconNendView.getVisibility() == View.VISIBLE){
			_adIconNendView.pause();
		}
		super.onPause();
	}

	/**
	 * アイコン広告の表示
	 * 
	 * @param type
	 */
	public void showAdsIcon(AdsIconType type){
		// NONE has no case, so it does nothing here and in the other switches on AdsIconType.
		switch(type){
		case AST:
			// アイコン広告(マルアド)
			if(_astAdView != null){
				_astAdView.setVisibility(View.VISIBLE);
				_astLoader.startLoading();
			}
			break;
		case NEND:
			// アイコン広告(Nend)
			if(_adIconNendView != null){
				_adIconNendView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * アイコン広告の非表示
	 * 
	 * @param type
	 */
	public void hideAdsIcon(AdsIconType type){
		switch(type){
		case AST:
			// アイコン広告(マルアド)
			if(_astAdView != null){
				// GONE also frees the strip's layout space. Stopping the loader keeps a hidden AST
				// strip from refreshing, while the NEND branch only changes visibility.
				_astAdView.setVisibility(View.GONE);
				_astLoader.stopLoading();
			}
			break;
		case NEND:
			// アイコン広告(Nend)
			if(_adIconNendView != null){
				_adIconNendView.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * アイコン広告の位置設定
	 * 
	 * @param type アイコン広告の種別(AST,NEND)
	 * @param x 中央からのx座標offset[px]
	 * @param y 中央からのy座標offset[px]
	 */
	public void setAdsIconPosition(AdsIconType type, int x, int y){
		// The converted point becomes the left and top padding of the strip; right and bottom
		// padding are reset to zero on every call.
		Point pos = Utils.getConvertPosition(this, x,  y);
		switch(type){
		case AST:
			// アイコン広告(マルアド)
			if(_astAdView != null){
				_astAdView.setPadding(pos.x, pos.y, 0, 0);
			}
			break;
		case NEND:
			// アイコン広告(Nend)
			if(_adIconNendView != null){
				_adIconNendView.setPadding(pos.x, pos.y, 0, 0);
			}
			break;
		}
	}
	
	/**
	 * アイコン広告の促進
	 * 
	 * @param adgroupid 促進対象の広告グループID
	 */
	public void setAdsIconPromotion(String adgroupid){
		// The ordered broadcast carries the ad group, this app's package name and the current time
		// in milliseconds; a null permission leaves receivers unrestricted.
		Intent intent = new Intent("jp.maru.mrd.ACTION_CV");
		intent.putExtra("ast-promotion", adgroupid);// 対象のADGroup
		intent.putExtra("src-package", getPackageName());
		intent.putExtra("timestamp", System.currentTimeMillis());
		sendOrderedBroadcast(intent, null);
	}

	/**
	 * アイコン広告(マルアド)のID設定
	 * 
	 * @param adid マルアド広告ID
	 */
	public void setAdsIconAstId(String adid){
		_adAstAdId = adid;
	}
	
	/**
	 * アイコン広告(マルアド)の開始(アイコン広告は非表示状態)
	 */
	public void startAdsIconAst(){
		// Uses the four-cell LINE layout by default.
		startAdsIconAst(AdsIconShowType.LINE);
	}
	
	/**
	 * アイコン広告(マルアド)の開始(アイコン広告は非表示状態)
	 * 
	 * @param type AdsIconShowType(アイコン広告の種類)
	 */
	public void startAdsIconAst(AdsIconShowType type){
		// アイコン広告(マルアド)
		if(_adAstAdId.length() > 0 && _astLoader == null){
			// アイコン広告(テキストあり)(未定義の場合に実行)
			Point dispSize = Utils.getDisplaySize(this);
			// The title size scales with display height; for example, 1280 × 0.0125 = 16, floored
			// to 16.
			float titleRate = 0.0125f;
			float titleHeight = (float)Math.floor(dispSize.y * titleRate);
			// The null check above lets the loader and view be built only once, so repeated start
			// calls do nothing.
			_astLoader = new IconLoader<Integer>(_adAstAdId, this);
			_astLoader.setRefreshInterval(30); // 30秒毎に更新
			// AST広告のアイコンサイズ
			int iconSize = Utils.getConvertPositionY(this, 60);
			int cellCount=0;
			boolean drawTitle=true;
			switch(type){
			case LINE:
				// →→→→(→→→→2)の広告タイプ
				cellCount = 4;
				// レイアウト設定値の取得
				_astAdView = getLayoutInflater().inflate(R.layout.ad_ast_line, null);
				break;
			case SIDE:
				// ＜＞(＜＞2)の広告タイプ
				cellCount = 2;
				// レイアウト設定値の取得
				_astAdView = getLayoutInflater().inflate(R.layout.ad_ast_side, null);
				break;
			case RIGHT2:
				// ＜＞2列右寄せの広告タイプ
				cellCount = 2;
				iconSize = Utils.getConvertPositionY(this, 48);
				drawTitle = false;
				// レイアウト設定値の取得
				_astAdView = getLayoutInflater().inflate(R.layout.ad_ast_right2, null);
				break;
			case LINE_SMALL:
				// →→→→(コンパクト)の広告タイプ
				cellCount = 6;
				iconSize = Utils.getConvertPositionY(this, 50);
				drawTitle = false;
				// レイアウト設定値の取得
				_astAdView = getLayoutInflater().inflate(R.layout.ad_ast_line_small, null);
				break;
			}
			// レイアウト設定値の設定
			IconCell icon;
			// Index i maps to view ids adAst1 through adAst6, with 0 and the default case both
			// giving adAst1. LINE uses adAst1 to adAst4, and LINE_SMALL uses all six, so each
			// inflated layout must contain at least cellCount of these ids.
			for(int i=0; i<cellCount; i++){
				switch(i){
				case 1:
					icon = (IconCell)_astAdView.findViewById(R.id.adAst2);
					break;
				case 2:
					icon = (IconCell)_astAdView.findViewById(R.id.adAst3);
					break;
				case 3:
					icon = (IconCell)_astAdView.findViewById(R.id.adAst4);
					break;
				case 4:
					icon = (IconCell)_astAdView.findViewById(R.id.adAst5);
					break;
				case 5:
					icon = (IconCell)_astAdView.findViewById(R.id.adAst6);
					break;
				default:
					icon = (IconCell)_astAdView.findViewById(R.id.adAst1);
					break;
				}
				icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
				icon.setShouldDrawTitle(drawTitle);
				icon.setTitleTextSize(titleHeight);
				int textColor = (_adsIconTextColor == AdsIconTextColor.BLACK)? Color.BLACK : Color.WHITE;
				icon.setTitleColor(textColor);
				// Registering the cell lets the shared loader fill it with ads on each refresh.
				icon.addToIconLoader(_astLoader);
			}
			// The strip spans the full width and wraps its height, overlaid on the existing
			// content view.
			addContentView(_astAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The strip starts hidden with its loader stopped, so showAdsIcon is needed to display
			// it.
			hideAdsIcon(AdsIconType.AST);
			Log.d(TAG, "startAdsIconAst()");
		}
	}
	
	/**
	 * アイコン広告(Nend)のID設定
	 * 
	 * @param spotid NEND広告スポットID
	 * @param apikey NEND広告APIKEY
	 */
	public void setAdsIconNendId(int spotid, String apikey){
		_adIconNendSpotId = spotid;
		_adIconNendAdId = apikey;
	}
	
	/**
	 * アイコン広告(Nend)の開始(アイコン広告は非表示状態)
	 */
	public void startAdsIconNend(){
		startAdsIconNend(AdsIconShowType.LINE);
	}
	
	/**
	 * アイコン広告(Nend)の開始(アイコン広告は非表示状態)
	 * 
	 * @param type AdsIconShowType(アイコン広告の種類)
	 */
	public void startAdsIconNend(AdsIconShowType type){
		// アイコン広告(Nend)
		if(_adIconNendAdId.length() > 0 && _adIconNendView == null){
			// アイコン広告(未定義の場合に実行)
			int cellCount=0;
			// The default branch covers LINE, SIDE and RIGHT2 with four 60-sized icons, and
			// LINE_SMALL gets six 44-sized icons.
			int adSize=0;
			switch(type){
			default:
				// →→→→１列の広告タイプ
				cellCount = 4;
				adSize = 60;
				break;
			case LINE_SMALL:
				// →→→→(コンパクト)の広告タイプ
				cellCount = 6;
				adSize = 44;
				break;
			}
			// The cell count goes to the layout's constructor, which builds the children resized
			// below.
			_adIconNendView = new NendAdIconLayout(getApplicationContext(), _adIconNendSpotId, _adIconNendAdId, cellCount);
			_adIconNendView.loadAd();
			// Nend広告のアイコンサイズ
			int iconSize = Utils.getConvertPositionY(this, adSize);
			// Every child the layout created is forced to a square of the converted icon size.
			for (int i = 0; i < _adIconNendView.getChildCount(); ++i) {
				// レイアウト設定値の設定
			  View view = _adIconNendView.getChildAt(i);
			  view.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
			}
			addContentView(_adIconNendView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Centers the icons within the full-width strip.
			_adIconNendView.setGravity(Gravity.CENTER);
			hideAdsIcon(AdsIconType.NEND);
			Log.d(TAG, "startAdsIconNend()");
		}
	}
}
