package mobile.xinhuamm.model.user;

import mobile.xinhuamm.model.BaseResponse;

/**
 * The answer to a captcha request; the code itself goes to the phone.
 */
public class CaptchaResult extends BaseResponse {
}
