# Made-up test copy standing in for Peter Lowe's ad server list (hosts format).
127.0.0.1 adserver.example.biz
127.0.0.1 Popup.Example.Info
