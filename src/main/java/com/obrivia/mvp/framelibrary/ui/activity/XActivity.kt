/*
 * Provides a base activity that keeps a stack of BaseFragment pages in one container, using each
 * fragment's class string as both its fragment tag and its back-stack entry name. The push methods
 * add a fragment and record it as currentFragment, and the pop methods re-read the top entry
 * through tryToUpdateCurrentAfterPop before notifying that fragment. Back presses go first to
 * currentFragment, then pop a page, and on the last page ask for a second press before finishing.
 * A connectivity receiver registered in onCreate and removed in onDestroy forwards changes to the
 * abstract onNetWorkChange.
 */
package com.obrivia.mvp.framelibrary.ui.activity

import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.ixsato.tangguo.face.NetChangeFace
import com.ixsato.tangguo.http.utils.NetWorkChangReceiver
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

abstract class XActivity : AppCompatActivity(), NetChangeFace {

    private var exitTime: Long = 0
    private var closeWarned: Boolean = false
    private var currentFragment: BaseFragment? = null
    private var netWorkChangeReceiver: NetWorkChangReceiver? = null

    private val handle = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                0 -> {
                    onNetWorkChange(true)
                }
                else -> {
                    onNetWorkChange(false)
                }
            }
        }
    }

    abstract fun getFragmentContainerId(): Int

    abstract fun getCloseWarning(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard keeps the receiver from being registered a second time for this instance; the
        // receiver gets this activity as its NetChangeFace, so its netWorkChange calls reach
        // onNetWorkChange.
        if (netWorkChangeReceiver != null) return
        netWorkChangeReceiver = NetWorkChangReceiver(this)
        val filter: IntentFilter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netWorkChangeReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping Glide's in-memory cache here and in onResume trades image reloads for lower
        // memory use.
        Glide.get(this).clearMemory()
        if (null != netWorkChangeReceiver) unregisterReceiver(netWorkChangeReceiver)
    }

    override fun onResume() {
        super.onResume()
        Glide.get(this).clearMemory()
    }

    override fun onBackPressed() {
        if (processBackPressed()) {
            return
        }

        // True when there is no current fragment or when it returns false; a fragment returning
        // true consumes the press and nothing else happens.
        val processed: Boolean = currentFragment?.processBackPressed()?.not() ?: true

        if (processed) {
            val fm: FragmentManager = supportFragmentManager

            // More than one page, or other activities below this task root, means a plain return
            // with no exit warning.
            if (fm.backStackEntryCount > 1 || !isTaskRoot) {
                closeWarned = false
                doReturnBack()
            } else {
                val warning: String = getCloseWarning()

                // For example, a first press at 10000 ms shows the toast and stores 10000, and a
                // press at 11500 ms is within 2000 ms, so doReturnBack finishes the activity; an
                // empty warning finishes on the first press.
                if (closeWarned || TextUtils.isEmpty(warning) ||
                        System.currentTimeMillis() - exitTime <= 2000) {
                    doReturnBack()
                } else {
                    Toast.makeText(this, warning, Toast.LENGTH_SHORT).show()
                    exitTime = System.currentTimeMillis()
                }
            }
        }
    }

    fun processBackPressed(): Boolean {
        return false
    }

    private fun doReturnBack() {
        val fm: FragmentManager = supportFragmentManager

        // The last entry is never popped; the activity finishes instead, so the container does not
        // end up empty by this path.
        if (fm.backStackEntryCount <= 1) {
            finish()
            return
        }

        getSupportFragmentManager().popBackStackImmediate()
        if (tryToUpdateCurrentAfterPop()) {
            currentFragment?.initialize()
        }
    }

    /**
     * Returns true whenever entries remain, even when the top tag does not resolve to a
     * BaseFragment, in which case currentFragment keeps its old value.
     */
    private fun tryToUpdateCurrentAfterPop(): Boolean {
        val fm: FragmentManager = supportFragmentManager
        val entryCount: Int = fm.backStackEntryCount

        if (entryCount > 0) {
            val backStackInfo: FragmentManager.BackStackEntry = fm.getBackStackEntryAt(entryCount - 1)
            // Works only because pushes use the same string as the tag and the back-stack name.
            val fragment: Fragment? = fm.findFragmentByTag(backStackInfo.name)
            if (null != fragment && fragment is BaseFragment) {
                currentFragment = fragment
            }
            return true
        }

        return false
    }

    /**
     * Reuses a fragment already registered under the class tag, passing it the new data through
     * onEnter.
     */
    fun goToFragment(cls: Class<*>, data: Any?) {
        var mFragmentParam = FragmentParam()
        mFragmentParam.cls = cls
        mFragmentParam.data = data
        pushThisFragment(mFragmentParam)
    }

    /**
     * Always builds a new instance of cls rather than looking one up by tag.
     */
    fun goToThisFragment(cls:Class<*>, data: Any?) {
        var mFragmentParam = FragmentParam()
        mFragmentParam.cls = cls
        mFragmentParam.data = data
        pushFragmentToBackStack(mFragmentParam)
    }

    fun pushFragmentToBackStack(cls: Class<*>, data: Any?) = goToThisFragment(cls, data)

    private fun pushThisFragment(param: FragmentParam){
        val containerId: Int = getFragmentContainerId()
        val cls: Class<BaseFragment>? = param.cls as Class<BaseFragment>?
        if (null == cls) return

        try {
            val tag: String = getFragmentTag(param)
            val fm: FragmentManager = supportFragmentManager
            // newInstance needs an accessible no-argument constructor; otherwise the caught
            // exceptions below are printed and nothing is pushed.
            val mBaseFragment = fm.findFragmentByTag(tag) as BaseFragment? ?: cls.newInstance()

            mBaseFragment.onEnter(param.data)

            if (mBaseFragment.isAdded) {//表示已经add过的
                // An already added fragment is brought back by popping the pages above it rather
                // than being added again.
                gotoThisFragment(cls,param.data)
            }else{
                val transaction: FragmentTransaction = fm.beginTransaction()
                transaction.add(containerId, mBaseFragment,tag)
                transaction.addToBackStack(tag)
                currentFragment = mBaseFragment
                transaction.commitAllowingStateLoss()
            }

        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        closeWarned = false
    }

    private fun pushFragmentToBackStack(param: FragmentParam) {
        val containerId: Int = getFragmentContainerId()
        val cls: Class<BaseFragment>? = param.cls as Class<BaseFragment>?
        if (null == cls) return

        try {
            val tag: String = getFragmentTag(param)
            val fm: FragmentManager = supportFragmentManager
            var mBaseFragment = cls.newInstance()
            mBaseFragment.onEnter(param.data)

            if (mBaseFragment.isAdded) {//表示已经add过的
                gotoThisFragment(cls,null)
            }else{
                val transaction: FragmentTransaction = fm.beginTransaction()
                transaction.add(containerId, mBaseFragment,tag)
                transaction.addToBackStack(tag)
                currentFragment = mBaseFragment
                transaction.commitAllowingStateLoss()
            }

        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        closeWarned = false
    }

    /**
     * Gives the same string as cls.toString(), for example "class com.example.HomeFragment", which
     * gotoThisFragment also uses as the tag.
     */
    private fun getFragmentTag(param: FragmentParam):String{
        val strCls = StringBuilder(param.cls.toString())
        return strCls.toString()
    }

    /**
     * 直接返回到顶层fragment
     */
    fun popToRoot(data: Any?) {
        val fm: FragmentManager = supportFragmentManager
        // Stops at one entry so the root page stays in place; it then receives data through
        // onBackWithData.
        while (fm.backStackEntryCount > 1)
            fm.popBackStackImmediate()
        if (tryToUpdateCurrentAfterPop()) {
            currentFragment?.onBackWithData(data)
        }
    }

    /**
     * Fragment出栈，新的Fragment表现出来
     *
     * @param data 要传递的数据
     */
    fun popTopFragment(data: Any?) {
        val fm: FragmentManager = supportFragmentManager
        // When this pops the only entry, tryToUpdateCurrentAfterPop returns false and no fragment
        // is notified.
        fm.popBackStackImmediate()
        if (tryToUpdateCurrentAfterPop()) {
            currentFragment?.onBackWithData(data)
        }
    }

    /**
     * 回到此Fragment，这意味着上层页面除底层，全部消失
     *
     * @param cls
     *            要返回到的fragment,不退出
     * @param data
     *            要传递的数据
     */
    fun gotoThisFragment(cls: Class<*>?, data: Any?){
        if (null == cls) return
        val fm: FragmentManager = supportFragmentManager
        // Matches the tag built by getFragmentTag for the same class.
        val mFragment = fm.findFragmentByTag(cls.toString())
        if (mFragment == null){
            goToThisFragment(cls,data)
        }else{
            // A fragment under this tag that is not a BaseFragment ends the call without popping
            // anything.
            val baseFragment = mFragment as? BaseFragment ?: return
            currentFragment = baseFragment
            baseFragment.onBackWithData(data)
        }
        // The flag 0 pops only the entries above the named one and keeps the named entry itself.
        fm.popBackStackImmediate(cls.toString(), 0) //将该Fragment之上的Fragment一起删除
    }

    override fun netWorkChange(isConnected: Boolean) {
        onNetWorkChange(isConnected)
    }

    abstract fun onNetWorkChange(isConnected: Boolean)
}

/** What goToFragment / goToThisFragment push: the fragment class and the data its onEnter gets. */
class FragmentParam {
    /**
     * A null class makes both push paths return before any transaction.
     */
    var cls: Class<*>? = null
    var data: Any? = null
}
