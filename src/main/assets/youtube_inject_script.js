// Reports the page's fetch and XMLHttpRequest calls to the app through
// android.logNetworkCall(callType, method, url, statusCode, response).
(function () {
    if (window.scourNetworkLogger) {
        return;
    }
    window.scourNetworkLogger = true;

    var originalFetch = window.fetch;
    window.fetch = function (input, init) {
        var method = (init && init.method) || (input && input.method) || 'GET';
        var url = (input && input.url) || String(input);
        return originalFetch.apply(this, arguments).then(function (response) {
            android.logNetworkCall('fetch', method, url, response.status, '');
            return response;
        });
    };

    var originalOpen = XMLHttpRequest.prototype.open;
    XMLHttpRequest.prototype.open = function (method, url) {
        this.addEventListener('loadend', function () {
            android.logNetworkCall('xhr', method, String(url), this.status, '');
        });
        return originalOpen.apply(this, arguments);
    };
})();
