package app.model;

/**
 * The user centre's answer to a registration: a result code, and the session of the new user when it signs
 * the user in at once (RegistActivity reads it as a LoginResponse).
 */
public class RegisterResponse extends LoginResponse {
}
