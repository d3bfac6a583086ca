/*
 * Drives the early-rise challenge screen: an injected presenter loads or refreshes the challenge
 * info and pushes it back through setInfoBean, which fills the texts, picks the money icon, shows
 * up to eight participant avatars and chooses the button state from dayApply. A CountDownTimer
 * then counts down to the next punch-card or end time and switches the buttons when it finishes. A
 * Handler calls refreshData every 15 seconds, so each reply restarts the countdown from the values
 * just returned. Clicks are routed through RxView to onClick, which reads the visible button text
 * and the stored dayApply value to decide what to do.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseBarFragment
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.bean.EarlyInfoBean
import com.ixsato.tangguo.bean.UserInfoBean

import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.EarlyContract
import com.ixsato.tangguo.di.scope.FragmentMark
import com.ixsato.tangguo.presenter.EarlyPresenter
import com.ixsato.tangguo.ui.adapter.EarlyImageAdapter
import com.ixsato.tangguo.utils.Util
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.FormatUtil
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.TimeUtils

import kotlinx.android.synthetic.main.fragment_early.*

import javax.inject.Inject

/**
 * The view half of EarlyContract: it renders whatever EarlyPresenter hands it and reports taps
 * back to it, and it keeps the last EarlyInfoBean and dayApply value so the click handlers and
 * timer callbacks can use them.
 */
@FragmentMark
@SuppressLint("SetTextI18n")
class EarlyFragment:BaseBarFragment(),EarlyContract.EarlyViewI ,RxView.Action1{

    @Inject
    lateinit var mPresenter:EarlyPresenter

    /**
     * Set through setDataIn; either this or the "hasReturn" argument being true is enough to show
     * the back button.
     */
    private var hasReturn = false

    /**
     * Only one countdown runs at a time, because startCountDowner cancels the old one before it
     * builds a new one.
     */
    private var countDownTimer:CountDownTimer?= null

    /**
     * Copy of the last dayApply value. The timer callbacks read it on every tick, so they always
     * follow the most recent data.
     */
    private var type:Int = 0

    private var url = ""
    /**
     * Starts as an empty bean, so nextApply and the apply fields hold their defaults until the
     * first setInfoBean call.
     */
    private var bean = EarlyInfoBean()

    companion object {
        // Passes the back-button flag as a fragment argument, which initializeViews reads.
        fun newInstance(hasReturn:Boolean): EarlyFragment {
            val fragment= EarlyFragment()
            val bundle=Bundle()
            bundle.putBoolean("hasReturn",hasReturn)
            fragment.arguments =bundle
            return fragment
        }
    }

    override fun initialize() {
        super.initialize()
        // The shared flag is cleared before refreshing, so the forced reload happens once and not
        // on every later initialize.
        if(CommonDataManager.store.needRefresh){
            CommonDataManager.store.needRefresh = false
            mPresenter.refreshData()
        }
    }

    override fun getLayoutView(): Int {
        // Sets the status bar colour as a side effect, before the layout is inflated.
        setBarColor(R.color.yellow_fbeece,true)
        return R.layout.fragment_early
    }

    @SuppressLint("SetTextI18n")
    override fun initializeViews() {

        (loadImage.drawable as AnimationDrawable).start()

        // Starts the 15-second refresh loop that the handler keeps rescheduling itself. onDestroy
        // removes the pending message.
        handler.sendEmptyMessageDelayed(0,15000)

        if(hasReturn || arguments?.getBoolean("hasReturn") == true){
            back.visibility=View.VISIBLE
        }else{
            back.visibility=View.GONE
        }

        mPresenter.loadInfo()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this,back,tvMyRecord, llRule,tvMyChallenge,tvCountDown,llInvite,tvInvite)
    }

    override fun onClick(view: View) {
        when(view){
            back->{
                activity?.finish()
            }
            tvMyRecord->{
                ARouter.getInstance().build("/sweet/MyStandActivity").navigation()
            }
            llRule->{
                AppRoute.jumpToUrl(url, "挑战规则")
            }
            tvMyChallenge->{
                // The label on the button is what decides the action. "我要挑战" opens the pay page.
                // The next-round label opens it only when nextApply is not 1, and otherwise shows
                // an error. "打卡" punches the card. Any other label does nothing.
                when(val text = tvMyChallenge.text.toString()){
                    "我要挑战","参加下一期早起挑战"->{
                        if(text=="参加下一期早起挑战"){
                            if(bean.nextApply==1){
                                showError("已报名下一期早起挑战")
                            }else{
                                AppRoute.openPage("earlyPay")
                            }
                        }else{
                            AppRoute.openPage("earlyPay")
                        }
                    }
                    "打卡"->{
                        mPresenter.punchCard()
                    }
                }
            }
            tvCountDown->{
                //点击计时
                if(type==2){
                    // remainEndTime is written only by ticks of state 2 or 4, so a zero here means
                    // no such countdown has ticked yet.
                    if(remainEndTime!=0L){
                        mPresenter.applyEarly(bean.applyMoney,bean.punchcardSucessText)
                    }
                }
            }
            llInvite,tvInvite->{
                AppRoute.openPage("inviteUser")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops timer and refresh callbacks so neither fires after the fragment is gone.
        countDownTimer?.cancel()
        handler.removeMessages(0)
    }

    private fun hideLoading(){
        // The visibility check makes repeated calls harmless. Only the first data arrival stops
        // the spinner started in initializeViews.
        if(loadView!=null&&loadView.visibility ==View.VISIBLE){
            (loadImage.drawable as AnimationDrawable).stop()
            loadView.visibility =View.GONE
        }
    }

    fun switchJoinView(showJoin:Boolean){
        // Uses INVISIBLE instead of GONE, so both blocks keep their space and swapping them does
        // not shift the layout.
        if(showJoin){
            llJoin?.visibility = View.VISIBLE
            llCountDown?.visibility = View.INVISIBLE
        }else{
            llJoin?.visibility = View.INVISIBLE
            llCountDown?.visibility = View.VISIBLE
        }
    }

    /**
     * Reloads through the same presenter call that the timed refresh uses.
     */
    override fun request() {
        mPresenter.refreshData()
    }

    override fun jumpPayPage() {
        // A local bean that shadows the field. Its only role is to carry type "pay" into
        // AppRoute.adJump.
        val bean=AdItemBean()
        bean.type ="pay"
        AppRoute.adJump(bean)
    }

    private var remainEndTime:Long = 0L

    private val timePattern = "HH时mm分ss秒"

    /**
     * time is in milliseconds and callers multiply the server's seconds by 1000. For example,
     * punchcardTime 90 becomes a 90000 ms timer that ticks once a second. In state 4 the join
     * block set by setInfoBean stays on screen and the timer only records remainEndTime.
     */
    private fun startCountDowner(time:Long){
        countDownTimer?.cancel()
        if(type!=4){
            switchJoinView(false)
        }
        countDownTimer = object: CountDownTimer(time,1000){
            // When the countdown runs out, states 1 and 3 switch to the punch-card button. States
            // 2 and 4 switch to the next-round label. State 4 also resets remainEndTime to zero.
            override fun onFinish() {
                when(type){
                    1,3->{
                        tvMyChallenge?.text = "打卡"
                        switchJoinView(true)
                    }
                    2->{
                        tvMyChallenge?.text = "参加下一期早起挑战"
                        switchJoinView(true)
                    }
                    4->{
                        remainEndTime = 0
                        tvMyChallenge?.text = "参加下一期早起挑战"
                        switchJoinView(true)
                    }
                }

            }

            // States 1 and 3 show the time left until punch-card, and state 2 shows the wait until
            // the next round. States 2 and 4 store the remaining milliseconds for the tvCountDown
            // click check. Views are null-safe because ticks can arrive after the view is gone.
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                when(type){
                    1,3->{
                        tvCountDown?.text = "打卡倒计时  ${TimeUtils.formatDuration(millisUntilFinished, timePattern)}"
                    }
                    2->{
                        remainEndTime = millisUntilFinished
                        tvCountDown?.text = "等待下一场  ${TimeUtils.formatDuration(millisUntilFinished, timePattern)}"
                    }
                    4->{
                        remainEndTime = millisUntilFinished
                    }
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Each response redraws the screen, including those from the 15-second refresh. The rule URL
     * and the bean are stored first so that click handlers use the new values.
     */
    override fun setInfoBean(data: EarlyInfoBean) {
        url = data.ruleUrl
        bean = data
        hideLoading()
        tvMoney?.text = data.applyMoney
        // The count is wrapped in a font tag so only the number is coloured when Util renders
        // it.
        val people = "<font color='#ff3600'>${FormatUtil.formatNumToW(data.applyNum)}</font>人参与"
        tvPeople?.text = Util.formatHtml(people)

        tvDesc?.text = data.subTitle
        tvWarSituation?.text = data.leftTips
        val success = "成功 <font color='#ff3600'><big>${FormatUtil.formatNumToW(data.successNum)}</big></font>"
        tvSuccess?.text = Util.formatHtml(success)
        val fail = "失败 <font color='#c19755'><big>${FormatUtil.formatNumToW(data.faildNum)}</big></font>"
        tvFail?.text = Util.formatHtml(fail)

        // Must be set before startCountDowner, whose callbacks read this field.
        type = data.dayApply

        // State 0 invites joining, and state 5 invites joining the next round. States 1, 3 and 2
        // count down to punchcardTime or endTime. State 4 shows the punch-card button and counts
        // down to endTime in the background.
        when(data.dayApply){
            0->{
                tvMyChallenge?.text = "我要挑战"
                switchJoinView(true)
            }
            1,3->{
                startCountDowner(data.punchcardTime*1000)
            }
            2->{
                startCountDowner(data.endTime*1000)

            }
            4->{
                tvMyChallenge?.text = "打卡"
                switchJoinView(true)

                startCountDowner(data.endTime*1000)
            }
            5->{
                tvMyChallenge?.text = "参加下一期早起挑战"
                switchJoinView(true)
            }
        }

        // Only the strings "1", "2", "5" and "10" get their own icon. Anything else, including
        // empty, falls back to the 1 icon.
        if(data.applySelfMoney=="1"){
            ivMoney?.setImageResource(R.mipmap.icon_early_money1)
        }else if(data.applySelfMoney=="2"){
            ivMoney?.setImageResource(R.mipmap.icon_early_money2)
        }else if(data.applySelfMoney=="5"){
            ivMoney?.setImageResource(R.mipmap.icon_early_money5)
        }else if(data.applySelfMoney=="10"){
            ivMoney?.setImageResource(R.mipmap.icon_early_money10)
        }else {
            ivMoney?.setImageResource(R.mipmap.icon_early_money1)
        }

        // Written to the shared store so that later readers of CommonDataManager see the latest
        // apply options and punch date.
        CommonDataManager.store.applyItems = data.applyItems

        CommonDataManager.store.punchcardDate = data.punchcardDate

        val list8 = data.rank8

        // An empty list hides the separator and all eight avatar slots.
        if(list8.size>0){
            tvPoint?.visibility = View.VISIBLE
            loadJoinAvatar(list8)
        }else{
            tvPoint?.visibility = View.GONE
            setAvatarsVisible(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,
                    View.GONE,View.GONE,View.GONE)
        }
    }

    override fun setDataIn(data: Any?) {
        super.setDataIn(data)
        // Values of any other type are ignored.
        if(data is Boolean){
            hasReturn = data
        }
    }

    /**
     * Each argument is a View visibility constant for the matching avatar slot, in order from 1 to
     * 8.
     */
    private fun setAvatarsVisible(group1: Int,group2: Int,group3: Int,group4: Int,
                                  group5: Int,group6: Int,group7: Int,group8: Int){
        ivAvatar1?.visibility = group1
        ivAvatar2?.visibility = group2
        ivAvatar3?.visibility = group3
        ivAvatar4?.visibility = group4
        ivAvatar5?.visibility = group5
        ivAvatar6?.visibility = group6
        ivAvatar7?.visibility = group7
        ivAvatar8?.visibility = group8
    }

    override fun addAdapter(adapter: EarlyImageAdapter) {
        noGridView?.adapter = adapter
    }

    /**
     * A null view is skipped. Otherwise the image is loaded from url with the circleCrop option.
     */
    private fun loadAvatar(mImageView: ImageView?,url:String){
        mImageView?.let {
            ImageViewBind.setImage(context, it, url, null, "circleCrop")
        }
    }

    /**
     * Shows the first N slots and loads the first N heads for sizes 1 to 8. For example, size 3
     * shows avatars 1 to 3 and hides 4 to 8. A list longer than eight matches no branch, so the
     * slots stay as they were.
     */
    private fun loadJoinAvatar(joinPerson:ArrayList<UserInfoBean>){

        if(joinPerson.size==1){
            setAvatarsVisible(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,
                    View.GONE,View.GONE,View.GONE)
            loadAvatar(ivAvatar1,joinPerson[0].headimg)
        }else if(joinPerson.size==2){
            setAvatarsVisible(View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,
                    View.GONE,View.GONE,View.GONE)

            loadAvatar(ivAvatar1,joinPerson[0].headimg)
            loadAvatar(ivAvatar2,joinPerson[1].headimg)
        }else if(joinPerson.size==3){
            setAvatarsVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,
                    View.GONE,View.GONE,View.GONE)

            loadAvatar(ivAvatar1,joinPerson[0].headimg)
            loadAvatar(ivAvatar2,joinPerson[1].headimg)
            loadAvatar(ivAvatar3,joinPerson[2].headimg)
        }else if(joinPerson.size==4){
            setAvatarsVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,
                    View.GONE,View.GONE,View.GONE)

            loadAvatar(ivAvatar1,joinPerson[0].headimg)
            loadAvatar(ivAvatar2,joinPerson[1].headimg)
            loadAvatar(ivAvatar3,joinPerson[2].headimg)
            loadAvatar(ivAvatar4,joinPerson[3].headimg)
        }else if(joinPerson.size==5){
            setAvatarsVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,
                    View.GONE,View.GONE,View.GONE)

            loadAvatar(ivAvatar1,joinPerson[0].headimg)
            loadAvatar(ivAvatar2,joinPerson[1].headimg)
            loadAvatar(ivAvatar3,joinPerson[2].headimg)
            loadAvatar(ivAvatar4,joinPerson[3].headimg)
            loadAvatar(ivAvatar5,joinPerson[4].headimg)
        }else if(joinPerson.size==6){
            setAvatarsVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,
                    View.VISIBLE,View.GONE,View.GONE)

            loadAvatar(ivAvatar1,joinPerson[0].headimg)
            loadAvatar(ivAvatar2,joinPerson[1].headimg)
            loadAvatar(ivAvatar3,joinPerson[2].headimg)
            loadAvatar(ivAvatar4,joinPerson[3].headimg)
            loadAvatar(ivAvatar5,joinPerson[4].headimg)
            loadAvatar(ivAvatar6,joinPerson[5].headimg)
        }else if(joinPerson.size==7){
            setAvatarsVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,
                    View.VISIBLE,View.VISIBLE,View.GONE)

            loadAvatar(ivAvatar1,joinPerson[0].headimg)
            loadAvatar(ivAvatar2,joinPerson[1].headimg)
            loadAvatar(ivAvatar3,joinPerson[2].headimg)
            loadAvatar(ivAvatar4,joinPerson[3].headimg)
            loadAvatar(ivAvatar5,joinPerson[4].headimg)
            loadAvatar(ivAvatar6,joinPerson[5].headimg)
            loadAvatar(ivAvatar7,joinPerson[6].headimg)
        }else if(joinPerson.size==8){
            setAvatarsVisible(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,
                    View.VISIBLE,View.VISIBLE,View.VISIBLE)

            loadAvatar(ivAvatar1,joinPerson[0].headimg)
            loadAvatar(ivAvatar2,joinPerson[1].headimg)
            loadAvatar(ivAvatar3,joinPerson[2].headimg)
            loadAvatar(ivAvatar4,joinPerson[3].headimg)
            loadAvatar(ivAvatar5,joinPerson[4].headimg)
            loadAvatar(ivAvatar6,joinPerson[5].headimg)
            loadAvatar(ivAvatar7,joinPerson[6].headimg)
            loadAvatar(ivAvatar8,joinPerson[7].headimg)
        }
    }

    // Reloads the data every 15 seconds while the fragment is alive
    private var handler = object : Handler(){
        // Only message 0 is handled. Each handling reschedules the next one, so the loop continues
        // until onDestroy removes message 0.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what==0){
                mPresenter.refreshData()
                sendEmptyMessageDelayed(0,15000)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
