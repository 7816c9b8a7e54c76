/*
 * Integer ids for this module's bindable property names; each matches the id-to-name table in
 * DataBinderMapperImpl.
 */
package module.login;

public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int domainString = 2;

  public static final int model = 3;

  public static final int passWord = 4;

  public static final int portNo = 5;

  public static final int serverName = 6;

  public static final int userName = 7;

  public static final int viewmodel = 8;
}
