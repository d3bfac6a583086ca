/*
 * AppApi: the calls the app's web pages make, each handed to the app's bridge AppApiNative
 * (utils/JsAppApi.kt). Evaluated by initJSApi when a page has loaded.
 */
(function () {
    var native = window.AppApiNative;
    if (!native) return;
    var api = window.AppApi || {};
    // the bridge takes JSON as text
    function json(data) { return data == null || typeof data === 'string' ? data : JSON.stringify(data); }

    api.goPage = function (url, title) { native.goPage(url, title || ''); };
    api.goTaobao = function (url, title) { native.goTaobao(url, title || ''); };
    api.back = function () { native.back(); };
    api.goGoodsSearch = function (keyword) { native.goGoodsSearch(keyword); };
    api.goGoods = function (iid, gType) { native.goGoods(String(iid), parseInt(gType, 10) || 0); };
    api.webShare = function (data) { native.webShare(json(data)); };
    api.uploadPic = function () { native.uploadPic(); };
    api.showQQ = function (qq) { native.showQQ(String(qq)); };
    api.updateUser = function () { native.updateUser(); };
    api.setVideoPath = function (path) { native.setVideoPath(path); };
    api.inviteFriend = function () { native.inviteFriend(); };
    api.openAlipay = function (code) { native.openAlipay(code); };
    api.sharePic = function (type, picId) { native.sharePic(String(type), parseInt(picId, 10) || 0); };
    api.setAccessToken = function (token) { native.setAccessToken(token); };
    api.alibcCartData = function (data) { native.alibcCartData(json(data)); };
    api.daren = function () { native.daren(); };
    api.feedback = function () { native.feedback(); };
    api.redPocket = function () { native.redPocket(); };
    api.moneyLog = function () { native.moneyLog(); };
    api.shake = function () { native.shake(); };
    // the app reports a share's result here ({code: 0 shared, 1 failed, 2 cancelled}); a page sets its own to hear it
    api.shareBackCall = api.shareBackCall || function (result) {};

    window.AppApi = api;
})();
