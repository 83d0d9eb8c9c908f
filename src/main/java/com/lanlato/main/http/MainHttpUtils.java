/*
 * Gathers the app's main-module server calls into static one-line wrappers over the shared
 * HttpClient singleton. Each method picks a fixed server path and chooses one of two request
 * shapes: a GET with named params, or a POST with an okhttp RequestBody that the caller builds. It
 * then attaches a tag and hands the caller's HttpCallback to execute, so results and failures
 * reach the caller only through that callback. The class keeps no state; the only thing the
 * methods share is the client returned by HttpClient.getInstance(). A few calls carry a
 * caller-supplied or fixed literal tag so that cancel(tag) can target them, while most pass an
 * empty tag.
 */
package com.lanlato.main.http;

import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;

import java.io.File;

import okhttp3.RequestBody;

/**
 * Has no fields, and every member is static, so callers write, for example,
 * MainHttpUtils.login(body, cb) with no instance. Each fixed path starts with a slash and carries
 * no host, so the base address comes from HttpClient and not from this class.
 */
public class MainHttpUtils {
    /**
     * Forwards the tag unchanged to the shared client, so it only matches requests that were
     * issued with the same string. For example, cancelling a pending version check needs
     * cancel("update"), because getUpdate hard-codes that literal, and cancelling sendCode or
     * login needs "sendCode" or "login".
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * Uses the caller's tag and sends no params, so a screen can pass its own tag here and later
     * drop the request with cancel using the same string.
     */
    public static void getFlashTest(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/common/flashTestAndroid", tag)
                .execute(listener);
    }

    /**
     * A GET with an empty tag and no params, so nothing among the request's own params identifies
     * the account being logged out.
     */
    public static void logout(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/logout", "")
                .execute(listener);
    }

    /**
     * Same bare shape as logout, with an empty tag and no params; the listener alone interprets
     * whatever the server returns.
     */
    public static void checkedByDefault(HttpCallback listener) {
        HttpClient.getInstance().get("/app/common/checkedByDefault", "")
                .execute(listener);
    }

    /**
     * Tagged with the fixed literal "update" rather than a caller value, so every version check
     * shares one cancel key.
     */
    public static void getUpdate(HttpCallback listener) {
        HttpClient.getInstance().get("/app/open/getTheLatestVersion", "update")
                .execute(listener);
    }

    /**
     * This method adds nothing to requestBody, so every field the server needs, and its content
     * type, must already be encoded in the caller's body.
     */
    public static void sendCode(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/system/common/sendTheVerificationCode", "sendCode")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Uses the fixed tag "login". Nothing here links it to an earlier sendCode call, so any
     * ordering between sending a code and logging in is left to the caller.
     */
    public static void login(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/customer/login", "login")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Same POST-with-body shape as login, but it passes an empty tag where login passes "login",
     * and it targets the oneClickLogin path.
     */
    public static void flashLogin(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/customer/oneClickLogin", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }
    /**
     * Posts to /app/same/city/receiveQuota. This is a different path from receiveQuota further
     * down, which posts to /app/incoming/related/receiveQuota and also takes a tag, so pick the
     * method by path and not by the similar name.
     */
    public static void city_receiveQuota(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/same/city/receiveQuota", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }
    /**
     * Turns productId into a String with productId+"" before passing it, so 42 is sent as "42".
     * Most other int-taking methods here, such as getProductConfig, hand the int straight to
     * params and so use a different params overload.
     */
    public static void receiveQuotaPreProcess(int productId, String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/incoming/related/receiveQuotaPreProcess", tag)
                .params("productId",productId+"")
                .execute(listener);
    }
    /**
     * Same query shape as receiveQuotaPreProcess, with productId stringified and the caller's tag
     * attached, but aimed at the customerIsOpen path.
     */
    public static void getCustomerIsOpen(int productId, String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/incoming/related/customerIsOpen", tag)
                .params("productId",productId+"")
                .execute(listener);
    }

    /**
     * Posts a caller-built body for same-city card binding. city_tcVerifyCard below shares the
     * path prefix, but neither method passes anything to the other, so the caller must carry any
     * state between the two calls.
     */
    public static void city_tcBindCard(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/same/city/tcBindCard", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void city_tcVerifyCard(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/same/city/tcVerifyCard", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Caller-tagged GET with no params; the listener alone parses the customer info that comes
     * back.
     */
    public static void getUserInfo(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/getCustomerInfo", tag)
                .execute(listener);
    }

    /**
     * The only method here whose path is not a fixed literal. The url goes to post unchanged, so
     * the caller decides the whole endpoint and this class adds no prefix of its own.
     */
    public static void vivoPromote(String url, RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post(url, "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Caller-tagged GET with no params. getWhetherToApplyToday, getRecommendedAgency and
     * getWhetherToAssistTheCity below follow the same shape against sibling /app/product paths.
     */
    public static void getMatchPlan(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/matchThePlan", tag)
                .execute(listener);
    }

    public static void getWhetherToApplyToday(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/whetherToApplyToday", tag)
                .execute(listener);
    }

    /**
     * Takes tag before loanId, unlike receiveQuotaPreProcess or modifyNickName, where the tag sits
     * just before the listener. Both tag and loanId are Strings, so swapping them still compiles
     * and silently sends the tag as the loanId param.
     */
    public static void getInstitutionalAgreement(String tag, String loanId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/getInstitutionalAgreement", tag)
                .params("loanId", loanId)
                .execute(listener);
    }

    public static void getRecommendedAgency(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/recommendedAgency", tag)
                .execute(listener);
    }

    public static void getWhetherToAssistTheCity(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/whetherToAssistTheCity", tag)
                .execute(listener);
    }

    /**
     * A POST built from two params instead of a RequestBody: the File goes under "file" and the
     * type string under "fileType". How the file is encoded into the request is left to the params
     * handling in HttpClient.
     */
    public static void uploadImage(File image, String type, String tag, HttpCallback listener) {
        HttpClient.getInstance().post("/file/uploadSystem", tag)
                .params("file", image)
                .params("fileType", type)
                .execute(listener);
    }

    /**
     * Calls /app/customer/signOut, a different path from logout's /app/customer/logout. Unlike
     * logout, it also takes a caller tag, so the two are not interchangeable for callers that rely
     * on cancel.
     */
    public static void quit(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/signOut", tag)
                .execute(listener);
    }

    public static void getMine(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/getMyPage", tag)
                .execute(listener);
    }

    /**
     * Posts the caller's body, with the caller's tag, to the fillInTheIDCard path.
     */
    public static void getIDCard(RequestBody requestBody, String tag, HttpCallback listener) {
        HttpClient.getInstance().post("/app/customer/fillInTheIDCard", tag)
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Sends the new name as a single param. The Java argument is nickName, but the server key is
     * the all-lowercase nickname.
     */
    public static void modifyNickName(String nickName, String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/changeNickname", tag)
                .params("nickname", nickName)
                .execute(listener);
    }

    /**
     * The int goes out under avatarUploadId, so what is sent is an id and not image content;
     * uploadImage is the method in this class that sends a file.
     */
    public static void modifyAvatar(int avatar, String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/modifyAvatar", tag)
                .params("avatarUploadId", avatar)
                .execute(listener);
    }

    /**
     * The signLog calls from here down to signInDays all use empty tags, and all but canReissue
     * send no params, so only their server paths tell them apart.
     */
    public static void getSignInList(HttpCallback listener) {
        HttpClient.getInstance().get("/app/signLog/getCheckInList", "")
                .execute(listener);
    }

    public static void signInRanking(HttpCallback listener) {
        HttpClient.getInstance().get("/app/signLog/checkInRanking", "")
                .execute(listener);
    }

    /**
     * Sends week as an int to the reissue path with no range check, so any value, including zero
     * or a negative number, reaches the server unchanged.
     */
    public static void canReissue(int week, HttpCallback listener) {
        HttpClient.getInstance().get("/app/signLog/reissue", "")
                .params("week", week)
                .execute(listener);
    }

    public static void getConsume(HttpCallback listener) {
        HttpClient.getInstance().get("/app/signLog/consumptionPoints", "")
                .execute(listener);
    }

    public static void canSignIn(HttpCallback listener) {
        HttpClient.getInstance().get("/app/signLog/canSignIn", "")
                .execute(listener);
    }

    public static void signIn(HttpCallback listener) {
        HttpClient.getInstance().get("/app/signLog/signIn", "")
                .execute(listener);
    }

    public static void signInDays(HttpCallback listener) {
        HttpClient.getInstance().get("/app/signLog/continuousCheckIn", "")
                .execute(listener);
    }

    //身份证认证
    public static void apiAuthentication(int positive,int negative, HttpCallback listener) {
        // The ints are sent as portraitId and nationalEmblemId, so the first argument maps to the
        // portrait side and the second to the emblem side. Both are int, so swapping them compiles
        // and silently swaps the two sides.
        HttpClient.getInstance().get("/app/appCustomerDetailsApi/idCardAuthentication", "")
                .params("portraitId",positive)
                .params("nationalEmblemId",negative)
                .execute(listener);
    }

    /**
     * Binds through a GET that carries the card number as bankCardNumber, whereas apiBankBind
     * below posts a caller-built body to a separate /app/apiBank path.
     */
    public static void bankBind(String bank, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/bindBankCard", "")
                .params("bankCardNumber", bank)
                .execute(listener);
    }

    public static void apiBankBind(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/apiBank/apiBindBankCard", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * The id argument goes out under the key apiId.
     */
    public static void whetherToBind(String id, HttpCallback listener) {
        HttpClient.getInstance().get("/app/apiBank/whetherToBind", "")
                .params("apiId", id)
                .execute(listener);
    }

    /**
     * Sends the name string as cityName to setUserCity; getPositionCity further down reads from
     * the matching getUserCity path.
     */
    public static void setCity(String city, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/setUserCity", "")
                .params("cityName", city)
                .execute(listener);
    }

    public static void largeLoanList(HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/largeLoansList", "")
                .execute(listener);
    }

    public static void matchLargeLoans(String tag, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/matchLargeLoans", tag)
                .execute(listener);
    }

    //更多额度产品列表
    public static void speedLoanList(int member, HttpCallback listener) {
        // The int is sent under the key membership, not member.
        HttpClient.getInstance().get("/app/product/getFastLoanList", "")
                .params("membership",member)
                .execute(listener);
    }

    /**
     * Sends loanId together with the boolean isItAMatch; the boolean goes through the boolean
     * params overload, as the coupon flag does in aliPay.
     */
    public static void submitLoan(String id, boolean isItAMatch, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/submitLoan", "")
                .params("loanId", id)
                .params("isItAMatch", isItAMatch)
                .execute(listener);
    }

    /**
     * The id goes out under the generic key id, unlike submitLoan, which sends a loan id as
     * loanId.
     */
    public static void applyImmediately(String id, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/applyImmediately", "")
                .params("id", id)
                .execute(listener);
    }

    /**
     * fillInTheDetailsReq, fillInTheDetailsReqPlus and fillInTheDetailsReqPlusMax post to three
     * distinct paths. The caller must build the body that the chosen path expects, because this
     * class does not inspect content.
     */
    public static void fillInTheDetailsReq(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/customerDetails/fillInTheDetailsReq", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void fillInTheDetailsReqPlus(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/customerDetails/fillInTheDetailsReqPlus", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Posts to the appCustomerDetailsApi prefix, as additionalInformation does, not to the
     * customerDetails prefix used by the fillInTheDetails calls.
     */
    public static void apiFillInTheIDCard(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/appCustomerDetailsApi/apiFillInTheIDCard", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void additionalInformation(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/appCustomerDetailsApi/additionalInformation", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Reads from the customerDetails getInformation path with no params.
     */
    public static void getMaterial(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/getInformation", "")
                .execute(listener);
    }

    public static void whetherRevise(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/canItBeModified", "")
                .execute(listener);
    }

    public static void getMember(HttpCallback listener) {
        HttpClient.getInstance().get("/app/common/getAListOfBenefits", "")
                .execute(listener);
    }

    public static void getSevenMemberExperience(HttpCallback listener) {
        HttpClient.getInstance().get("/app/common/getMemberExperienceCard", "")
                .execute(listener);
    }
    /**
     * Posts under /pay/alipay, outside the /app prefix that most calls here use; the caller builds
     * the whole body.
     */
    public static void payMember(RequestBody requestBody,HttpCallback listener) {
        HttpClient.getInstance().post("/pay/alipay/purchaseRights", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Forwards the data string as the single data param; this class does no encoding of its own.
     */
    public static void faceVerifySuccess(String data, HttpCallback listener) {
        HttpClient.getInstance().get("/app/appCustomerDetailsApi/authenticationIsSuccessful", "")
                .params("data", data)
                .execute(listener);
    }

    /**
     * countType is sent under the key type.
     */
    public static void getRealInformation(int countType, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/getRealInformation", "")
                .params("type", countType)
                .execute(listener);
    }

    /**
     * Sends the card number under bankCardNumber, the same key that bankBind uses.
     */
    public static void getBlankName(String bankCard, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/getBlankName", "")
                .params("bankCardNumber", bankCard)
                .execute(listener);
    }

    public static void whetherQuery(HttpCallback listener) {
        HttpClient.getInstance().get("/app/credit/whetherToQuery", "")
                .execute(listener);
    }

    /**
     * whetherQuery above is a bare GET, while queryCredit posts a caller-built body; any
     * check-then-query order between them is up to the caller.
     */
    public static void queryCredit(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/credit/queryCredit", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void getOrder(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/orderRecord", "")
                .execute(listener);
    }

    /**
     * Passes paging or filter values only inside the caller's body, since this method adds no
     * params.
     */
    public static void getPointsRecord(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/appPointsRecord/getPointsRecord", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void pointsWithdrawal(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/appWithdrawalsRecord/pointsWithdrawal", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void withdrawalsRecord(HttpCallback listener) {
        HttpClient.getInstance().get("/app/appWithdrawalsRecord/withdrawalsRecord", "")
                .execute(listener);
    }

    public static void getPointsRatio(HttpCallback listener) {
        HttpClient.getInstance().get("/app/earnPoints/getPointsRatio", "")
                .execute(listener);
    }

    public static void scrollNotification(int type, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/v2/scrollNotification", "")
                .execute(listener);
    }

    public static void getProvince(HttpCallback listener) {
        HttpClient.getInstance().get("/system/provinceCity/getProvince", "")
                .execute(listener);
    }

    /**
     * Sends cityId under the generic key id, not under a city-specific name.
     */
    public static void getTheCity(int cityId, HttpCallback listener) {
        HttpClient.getInstance().get("/system/provinceCity/getTheCity", "")
                .params("id", cityId)
                .execute(listener);
    }

    public static void startPage(int type, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/startPage", "")
                .params("type", type)
                .execute(listener);
    }

    /**
     * Sends type and source as two separate int params. Because both are int, swapping the
     * arguments compiles and silently swaps the keys.
     */
    public static void getBanner(int type, int source, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/getBanner", "")
                .params("type", type)
                .params("source", source)
                .execute(listener);
    }

    /**
     * memberId is a long here but a String in memberUnifiedPay; both methods send it as memberId,
     * with the coupon flag under employCoupon.
     */
    public static void aliPay(long memberId,boolean coupon, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/joinMembership", "")
                .params("memberId", memberId)
                .params("employCoupon", coupon)
                .execute(listener);
    }

    public static void getLoanOverByPage(String pageType, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/getLoanOverByPage", "")
                .params("pageType", pageType)
                .execute(listener);
    }

    /**
     * loanId is sent unchanged under loanId, the same key that getInstitutionalAgreement uses.
     */
    public static void getCustomerServicePhone(String loanId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/getCustomerServicePhone", "")
                .params("loanId", loanId)
                .execute(listener);
    }

    public static void submitFeedback(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/opinion/submitFeedback", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void getPointsConfiguration(HttpCallback listener) {
        HttpClient.getInstance().get("/app/earnPoints/getPointsConfiguration", "")
                .execute(listener);
    }

    /**
     * collectPoints and increaseTheNumberOfTimes both send their int under the generic key id,
     * against different earnPoints paths.
     */
    public static void collectPoints(int taskId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/earnPoints/collectPoints", "")
                .params("id", taskId)
                .execute(listener);
    }

    public static void increaseTheNumberOfTimes(int id, HttpCallback listener) {
        HttpClient.getInstance().get("/app/earnPoints/increaseTheNumberOfTimes", "")
                .params("id", id)
                .execute(listener);
    }

    public static void addBehavior(String code, HttpCallback listener) {
        HttpClient.getInstance().get("/app/behavior/addBehavior", "")
                .params("code", code)
                .execute(listener);
    }

    public static void payIfYouRefuse(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/appRedEnvelopeWithdrawal/payIfYouRefuse", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void getDenied(HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/getDenied", "")
                .execute(listener);
    }

    /**
     * The id is a String here and is sent as id.
     */
    public static void getRedEnvelope(String id, HttpCallback listener) {
        HttpClient.getInstance().get("/app/redEnvelope/getRedEnvelope", "")
                .params("id", id)
                .execute(listener);
    }

    /**
     * productId goes out as a String under productId, and countType as an int under type.
     */
    public static void addV(String productId, int countType, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/addV", "")
                .params("productId", productId)
                .params("type", countType)
                .execute(listener);
    }

    /**
     * detailedInfo and newDetailInfo further down read two different dictionary paths, the second
     * ending in Plus.
     */
    public static void detailedInfo(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/detailedInformationDictionary", "")
                .execute(listener);
    }

    /**
     * The type string is sent under authenticationPageType.
     */
    public static void getAuthenticationPage(String type, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/getAuthenticationPage", "")
                .params("authenticationPageType", type)
                .execute(listener);
    }

    public static void homepageDefaultQuota(HttpCallback listener) {
        HttpClient.getInstance().get("/app/common/homepageDefaultQuota", "")
                .execute(listener);
    }

    public static void device(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/device", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Despite the parameter name, productId is sent under the key id.
     */
    public static void getIcon(int productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/getIcon", "")
                .params("id", productId)
                .execute(listener);
    }

    public static void getCustomerServiceInformation(HttpCallback listener) {
        HttpClient.getInstance().get("/app/common/getCustomerServiceInformation", "")
                .execute(listener);
    }
    public static void getCreditFees(HttpCallback listener) {
        HttpClient.getInstance().get("/app/credit/getQueryCreditFees", "")
                .execute(listener);
    }

    //获取云客服链接
    public static void getCsLink(HttpCallback listener) {
        // Bare GET with an empty tag; the listener receives whatever link the server returns.
        HttpClient.getInstance().get("/app/ykf/getCsLink", "")
                .execute(listener);
    }

    public static void getPositionCity(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/getUserCity", "")
                .execute(listener);
    }

    public static void newDetailInfo(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/detailedInformationDictionaryPlus", "")
                .execute(listener);
    }

    /**
     * getLargeId reads from matchingLargeLoans and removeLargeId calls removeMatchingLargeLoans.
     * Neither sends an id, so the server decides which match is affected.
     */
    public static void getLargeId(HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/matchingLargeLoans", "")
                .execute(listener);
    }

    public static void removeLargeId(HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/removeMatchingLargeLoans", "")
                .execute(listener);
    }

    /**
     * authRequest posts a body, authResend sends nothing, and authConfirm sends only code.
     * Whatever links the confirm to the earlier request is not carried in these requests
     * themselves.
     */
    public static void authRequest(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/customerDetails/authRequest", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void authResend(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/authResend", "")
                .execute(listener);
    }

    public static void authConfirm(String code, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/authConfirm", "")
                .params("code", code)
                .execute(listener);
    }

    /**
     * The member id is a String here and is sent with the coupon flag as employCoupon.
     */
    public static void memberUnifiedPay(String memberId, boolean coupon, HttpCallback listener) {
        HttpClient.getInstance().get("/app/pay/memberUnifiedPay", "")
                .params("memberId", memberId)
                .params("employCoupon", coupon)
                .execute(listener);
    }

    /**
     * memberResend sends no params, and memberConfirm below sends only code, so neither repeats
     * the member id given to memberUnifiedPay.
     */
    public static void memberResend(HttpCallback listener) {
        HttpClient.getInstance().get("/app/pay/memberResend", "")
                .execute(listener);
    }

    public static void memberConfirm(String code, HttpCallback listener) {
        HttpClient.getInstance().get("/app/pay/memberConfirm", "")
                .params("code", code)
                .execute(listener);
    }

    /**
     * Sends only the coupon flag. Its follow-ups differ from the member pair: creditResend is a
     * bare GET, and creditConfirm posts a body instead of sending a code param.
     */
    public static void creditUnifiedPay(boolean coupon, HttpCallback listener) {
        HttpClient.getInstance().get("/app/pay/creditUnifiedPay", "")
                .params("employCoupon", coupon)
                .execute(listener);
    }

    public static void getMyLoan(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/getMyLoan", "")
                .execute(listener);
    }

    /**
     * Tagged, unlike city_receiveQuota above, so this request can be targeted by cancel with the
     * caller's string.
     */
    public static void receiveQuota(RequestBody requestBody, String tag, HttpCallback listener) {
        HttpClient.getInstance().post("/app/incoming/related/receiveQuota", tag)
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void addBasicInformation(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/basic/information/addBasicInformation", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Sends productId as an int, without the string conversion that receiveQuotaPreProcess
     * applies.
     */
    public static void getProductConfig(int productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/basic/information/getProductConfig", "")
                .params("productId", productId)
                .execute(listener);
    }

    /**
     * The productDate argument is sent under the key productData.
     */
    public static void updateUserApiProductConfig(int productId, String productDate, HttpCallback listener) {
        HttpClient.getInstance().get("/app/basic/information/updateUserApiProductConfig", "")
                .params("productId", productId)
                .params("productData", productDate)
                .execute(listener);
    }

    public static void addIdCard(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/basic/information/addIdCard", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * Reads results for one productId, sent as an int.
     */
    public static void getApiProductCertificationResults(int productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/basic/information/getApiProductCertificationResults", "")
                .params("productId", productId)
                .execute(listener);
    }

    /**
     * 申请退款接口
     */
    public static void refundReason(RequestBody requestBody,HttpCallback listener) {
        // Posts under /app/customer. creditRefundReason below has the same shape against its own
        // path, so the two differ only by path.
        HttpClient.getInstance().post("/app/customer/refundReason", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * 征信申请退款接口
     */
    public static void creditRefundReason(RequestBody requestBody,HttpCallback listener) {
        HttpClient.getInstance().post("/app/customer/creditRefundReason", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }
    /**
     * indexExposure and exposureList are both bare GETs on /app/product paths with empty tags.
     */
    public static void indexExposure( HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/indexExposure", "")
                .execute(listener);
    }
    public static void exposureList( HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/exposureList", "")
                .execute(listener);
    }

    public static void creditResend(HttpCallback listener) {
        HttpClient.getInstance().get("/app/pay/creditResend", "")
                .execute(listener);
    }
    /**
     * Unlike memberConfirm, which sends code as a param, this confirm step posts a body that the
     * caller must assemble.
     */
    public static void creditConfirm(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/pay/creditConfirm", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * checkTheAgreement and yopStartUsing share the customerDetails prefix and send no params.
     */
    public static void checkTheAgreement(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/checkTheAgreement", "")
                .execute(listener);
    }

    public static void yopStartUsing(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/yopStartUsing", "")
                .execute(listener);
    }

    /**
     * Posts the caller's body to the pay reimburse path.
     */
    public static void reimburse(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/pay/reimburse", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    /**
     * largeInfo, getMobileByProductId and quarySingleProduct each send a String productId under
     * productId to separate /app/product paths.
     */
    public static void largeInfo(String productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/largeInfo", "")
                .params("productId",productId)
                .execute(listener);
    }

    public static void getMobileByProductId(String productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/getMobileByProductId", "")
                .params("productId",productId)
                .execute(listener);
    }

    /**
     * Sends number under orderNo; getRepayUrl below uses the same key for its own path.
     */
    public static void getLoanPro(String number, HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/getLoanProgress", "")
                .params("orderNo",number)
                .execute(listener);
    }

    /**
     * Declared static final; for a static method, final only stops a subclass from hiding it with
     * a static method of the same signature and does not change the request.
     */
    public static final void getRepayUrl(String number, HttpCallback listener) {
        HttpClient.getInstance().get("/app/basic/information/getRepayUrl", "")
                .params("orderNo",number)
                .execute(listener);
    }

    /**
     * Unboxes order with longValue() inside the builder chain, so a null Long throws
     * NullPointerException after the builder is created but before execute runs. The value goes
     * out as orderId.
     */
    public static void getOrderStatus(Long order, HttpCallback listener) {
        HttpClient.getInstance().get("/app/incoming/related/getOrderStatus", "")
                .params("orderId",order.longValue())
                .execute(listener);
    }

    /**
     * Posts the caller's body to the confirmSigning path.
     */
    public static void initiateSign(RequestBody requestBody, HttpCallback listener) {
        HttpClient.getInstance().post("/app/basic/information/confirmSigning", "")
                .upRequestBody(requestBody)
                .execute(listener);
    }

    public static void quarySingleProduct(String productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/getFastLoanInfo", "")
                .params("productId",productId)
                .execute(listener);
    }

    /**
     * Two overloads share the productRecord path. This one sends countType and productId, and the
     * four-argument form below also sends sum.
     */
    public static void productRecord(String countType, String productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/productRecord", "")
                .params("countType",countType)
                .params("productId",productId)
                .execute(listener);
    }

    public static void productRecord(String countType, String productId, String sum, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/productRecord", "")
                .params("countType",countType)
                .params("productId",productId)
                .params("sum",sum)
                .execute(listener);
    }

    /**
     * All three values are Strings, including sum, so callers must format any numeric amount
     * before the call.
     */
    public static void businessBurial(String businessCategoriesType, String countType,String sum, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/businessBurial", "")
                .params("businessCategoriesType",businessCategoriesType)
                .params("countType",countType)
                .params("sum",sum)
                .execute(listener);
    }

    /**
     * The first argument is named like the one in businessBurial but goes out under the key
     * businessType, not businessCategoriesType.
     */
    public static void popupBuriedPoint(String businessCategoriesType, String countType,String productId, HttpCallback listener) {
        HttpClient.getInstance().get("/app/resource/popUpWindow", "")
                .params("businessType",businessCategoriesType)
                .params("countType",countType)
                .params("productId",productId)
                .execute(listener);
    }

    public static void activation( HttpCallback listener) {
        HttpClient.getInstance().get("/app/baidu/activation", "")
                .execute(listener);
    }

    /**
     * The int id is sent under the key productId.
     */
    public static void getLoanAbleProduct(int id, HttpCallback listener) {
        HttpClient.getInstance().get("/app/mainstream/process/getLoanableProduct", "")
                .params("productId",id)
                .execute(listener);
    }

    /**
     * upFaceType, pureMatching, pureVersionHitLibrary and newBaseInfo are all bare GETs with empty
     * tags, differing only by path.
     */
    public static void upFaceType( HttpCallback listener) {
        HttpClient.getInstance().get("/app/customer/pureVersionSweepFace", "")
                .execute(listener);
    }
    public static void pureMatching( HttpCallback listener) {
        HttpClient.getInstance().get("/app/product/pureVersionMatchTheProduct", "")
                .execute(listener);
    }

    public static void pureVersionHitLibrary(HttpCallback listener) {
        HttpClient.getInstance().get("/app/basic/information/pureVersionHitLibrary", "")
                .execute(listener);
    }

    public static void newBaseInfo(HttpCallback listener) {
        HttpClient.getInstance().get("/app/customerDetails/getAuthenticationInfo", "")
                .execute(listener);
    }

    public static void fillInTheDetailsReqPlusMax(RequestBody json, HttpCallback listener) {
        HttpClient.getInstance().post("/app/customerDetails/fillInTheDetailsReqPlusMax", "")
                .upRequestBody(json)
                .execute(listener);
    }

    /**
     * burialPoint, warning_livingCount and recording each post a caller-built body with an empty
     * tag; recording's path sits one level deeper, under channelProductSum/third.
     */
    public static void burialPoint(RequestBody json, HttpCallback listener) {
        HttpClient.getInstance().post("/app/channelProductSum/burialPoint", "")
                .upRequestBody(json)
                .execute(listener);
    }

    //上传埋点
    public static void warning_livingCount(RequestBody json,HttpCallback listener){
        HttpClient.getInstance().post("/app/appWarn/livingCount", "")
                .upRequestBody(json)
                .execute(listener);
    }


    public static void recording(RequestBody json, HttpCallback listener) {
        HttpClient.getInstance().post("/app/channelProductSum/third/recording", "")
                .upRequestBody(json)
                .execute(listener);
    }
}
