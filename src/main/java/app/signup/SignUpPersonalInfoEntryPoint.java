package app.signup;

import io.cyvenor.tada.rider.view.signup.SignUpPersonalInfoActivity;

/**
 * Contract for filling dependencies into an existing SignUpPersonalInfoActivity instance.
 */
public interface SignUpPersonalInfoEntryPoint {
    void injectSignUpPersonalInfoActivity(SignUpPersonalInfoActivity activity);
}
