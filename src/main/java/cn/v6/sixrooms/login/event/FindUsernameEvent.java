/*
 * Carries one username in a plain public field, with no checks.
 */
package cn.v6.sixrooms.login.event;

/**
 * The username picked on the found-usernames screen, for the login screen to fill in.
 */
public class FindUsernameEvent {
    public String username;
}
