package mobile.xinhuamm.model.user;

import java.io.Serializable;

import mobile.xinhuamm.model.BaseResponse;

/**
 * The signed-in user (the token only in the answer to login or register). Travels in an Intent
 * extra, so it and its data are serializable.
 */
public class LoginUserDataResult extends BaseResponse {

    public UserData Data;

    public static class UserData implements Serializable {
        /**
         * Comes only with login or register, so the api/user/current answer lacks it.
         */
        public String Token;
        public String Username;
        public String Mobile;
        public String Avatar;
    }
}
