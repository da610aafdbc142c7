/*
 * Declares this module to ActivityRouter under the name "login"; the class holds no code.
 */
package cn.solrino.modulea;

import com.github.mzule.activityrouter.annotation.Module;

@Module("login")
public class LoginModule {
}
