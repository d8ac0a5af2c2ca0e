package mobile.xinhuamm.model.user;

import java.io.Serializable;

import mobile.xinhuamm.model.BaseResponse;

/**
 * The signed-in user's data.
 */
public class LoginUserDataResult extends BaseResponse {

    public UserData Data;

    public static class UserData implements Serializable {
        public String Token;
        public String Username;
        public String Mobile;
        public String Avatar;
    }
}
