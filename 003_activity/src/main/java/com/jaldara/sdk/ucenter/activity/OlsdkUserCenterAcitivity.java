/*
 * Shows a user-center page for the logged-in account: an avatar, user name, app name, security
 * level and a list of four account actions, each of which opens another page. onCreate gets the
 * user from AccountManager, builds the action list, inflates the layout, looks up the views and
 * then fills them. onResume gets the user again and refreshes the security label and the
 * visibility of the bind prompt. The adapter reads the shared action list, and onItemClick maps
 * list positions to pages in the order that list was filled, logging an analytics event before
 * starting each page.
 */
package com.jaldara.sdk.ucenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.libs.base.datainterface.impl.ImageLoader;
import com.jaldara.libs.function.account.AccountManager;
import com.jaldara.libs.function.account.domain.User;
import com.jaldara.sdk.R;
import com.jaldara.sdk.analytics.AnalyticsHelper;
import com.jaldara.sdk.general.page.ActivityPage;
import com.jaldara.sdk.general.page.PageUtils;
import com.jaldara.sdk.login.AutoLoginPage;
import com.jaldara.sdk.ucenter.bean.UserOperateBean;
import com.jaldara.sdk.ucenter.title.AbstractTitleActivityPage;
import com.jaldara.sdk.ucenter.view.OlsdkUserCenterListView;
import com.jaldara.sdk.utils.MzwSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class OlsdkUserCenterAcitivity extends AbstractTitleActivityPage implements AdapterView.OnItemClickListener, View.OnClickListener {

    private User mUser;
    /**
     * Filled once in initOperateData; its index order must match the position cases in
     * onItemClick, so reordering one requires reordering the other.
     */
    private List<UserOperateBean> mOperateArrayList;
    private OlsdkUserCenterListView mOperateListView;
    private ImageView mUserIcon;
    private TextView mUserName;
    private TextView mGameName;
    private TextView mSaftLevel;
    /**
     * Visible at security levels 0 and 1 and hidden at level 2; clicks on it go to onClick, which
     * opens phone binding.
     */
    private TextView mIsBind;
	public OlsdkUserCenterAcitivity(Activity context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getData();
		if (mUser == null) {
			return;
		}
		// The list is built before initData so the adapter has rows, and initView must run before
		// initContentView because the view lookups need the layout already set.
		initOperateData();
		initView();
		initContentView();
		initData();
	}
	
	/**
	 * With no logged-in user this opens the auto-login page and finishes; onCreate and onResume
	 * then stop.
	 */
	private void getData(){
		mUser = AccountManager.getUser();
        if (mUser == null) {
            PageUtils.startPage(getContext(), AutoLoginPage.class);
            finish();
        }
	}
	
    @Override
    public void onResume() {
        super.onResume();
        getData();
        if (mUser == null) {
            return;
        }
        // Levels other than 0, 1 or 2 leave the label and the bind prompt as they were.
        if (mUser.getSecuritylevel() == 0) {
          mSaftLevel.setText("低");
          mIsBind.setVisibility(View.VISIBLE);
        } else if (mUser.getSecuritylevel() == 1) {
          mSaftLevel.setText("中");
          mIsBind.setVisibility(View.VISIBLE);
          // At level 1 a stored email record is deleted when its uid matches the current user's
          // id; a record with another uid is kept.
          if(mUser.getUserid().equals(OlsdkEmailPrefenence.getInstance(activity, mUser).getUid())){
            OlsdkEmailPrefenence.getInstance(activity, mUser).deletedMail();
        }
        } else if (mUser.getSecuritylevel() == 2) {
          mSaftLevel.setText("高");
          // INVISIBLE hides the prompt but still keeps its space in the layout.
          mIsBind.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取图标和名称
     */
    private void initOperateData(){
        mOperateArrayList = new ArrayList<UserOperateBean>();
        UserOperateBean modifyUserInfo = new UserOperateBean(R.drawable.olsdk_ucenter_modify,"修改个人信息");
        UserOperateBean payRecord = new UserOperateBean(R.drawable.olsdk_ucenter_payrecord, "查看支付记录");
        UserOperateBean bindPhone = new UserOperateBean(R.drawable.olsdk_ucenter_bindphone,"绑定手机号码");
        UserOperateBean bindEmail = new UserOperateBean(R.drawable.olsdk_ucenter_bindemail,"绑定邮箱地址");
        mOperateArrayList.add(modifyUserInfo);
        mOperateArrayList.add(payRecord);
        mOperateArrayList.add(bindPhone);
        mOperateArrayList.add(bindEmail);
    }

    private void initView() {
        // Sets the page's content layout, which must happen before initContentView looks up its
        // views.
        initContentView(R.layout.olsdk_ucenter_layout);
        setTitleText(getContext().getString(R.string.olsdk_ucenter_title_text));
        setShowUCenter(false);
    }
    
    /**
     * 初始化控件
     */
    private void initContentView(){
        mOperateListView = (OlsdkUserCenterListView)findViewById(R.id.userOperateListView);
        mUserIcon = (ImageView)findViewById(R.id.userIconImage);
        mUserName = (TextView)findViewById(R.id.userName);
        mGameName = (TextView)findViewById(R.id.gameName);
        mSaftLevel = (TextView) findViewById(R.id.saftLevel);
        mIsBind = (TextView) findViewById(R.id.isBind);
    }
    
    private void initData(){
        mOperateListView.setAdapter(new OperateAdapter());
        mOperateListView.setOnItemClickListener(this);
        mIsBind.setOnClickListener(this);
        // The avatar is loaded from the user's icon path by ImageLoader; the name and app label
        // are plain text.
        ImageLoader.getBitmap(mUserIcon, mUser.getIconpath(), true);
        mUserName.setText(mUser.getUsername());
        mGameName.setText(MzwSDKUtils.getAppName(activity));
        // Making the game name focusable in touch mode lets requestFocus give it focus even when
        // the page is opened by touch.
        mGameName.setFocusable(true);
        mGameName.setFocusableInTouchMode(true);
        mGameName.requestFocus();
    }
    
    private class OperateAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 when the list has not been built, so the adapter is usable before
            // initOperateData runs.
            return mOperateArrayList != null ? mOperateArrayList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mOperateArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OperateViewHolder holder;
            // A new row is inflated only when there is no recycled view, and its holder is stored
            // in the tag so reused rows skip findViewById.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.olsdk_ucenter_operate_item, null);
                holder = new OperateViewHolder();
                holder.operateIcon = (ImageView)convertView.findViewById(R.id.operateIcon);
                holder.operateName = (TextView)convertView.findViewById(R.id.operateName);
                convertView.setTag(holder);
            }else{
                holder = (OperateViewHolder)convertView.getTag();
            }
            UserOperateBean bean = mOperateArrayList.get(position);
            holder.operateIcon.setImageResource(bean.getOperateImage());
            holder.operateName.setText(bean.getOperateName());
            return convertView;
        }
        
        class OperateViewHolder {
            ImageView operateIcon;
            TextView operateName;
        }
        
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Class<? extends ActivityPage> clazz = null;
        String eventId = "";
        // For example, tapping the third row (position 2) opens OlsdkBindPhonePage and logs
        // "204007".
        switch (position) {
            case 0:
                clazz = OlsdkModifyUserInfoAcitivity.class;
                eventId = "204005";
                break;
            case 1:
                clazz = OlsdkPayRecordActivity.class;
                eventId = "204006";
                break;
            case 2:
                clazz = OlsdkBindPhonePage.class;
                eventId = "204007";
                break;
            case 3:
                clazz = OlsdkBindEmailPage.class;
                eventId = "204008";
                break;
            default:
                break;
        }
        analytics(eventId);
        // The page is started after the analytics call, so each tap is logged before navigation.
        PageUtils.startPage(getContext(), clazz, null);
    }

    @Override
    public void onClick(View v) {
        // Only mIsBind registers this listener, so every click here opens phone binding.
        PageUtils.startPage(getContext(), OlsdkBindPhonePage.class, null);
    }
    
    /**
     * Sends a click log with the given event id through AnalyticsHelper for this activity.
     */
    public void analytics(String eventId) {
        // 埋点
        AnalyticsHelper.getInstance(activity).clickLog(eventId);
    }
}
