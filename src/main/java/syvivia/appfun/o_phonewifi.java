package syvivia.appfun;

//手机Wifi操作对象
public class o_phonewifi {
}
