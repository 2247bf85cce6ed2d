package cn.com.raldato.mobilebank.per.activity;

public class EmptyActivity extends YTActivity {
}
