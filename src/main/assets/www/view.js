// Shows the item (Title, a time field, Content) that Java hands over the bridge: Java calls
// window.onBridgeCall(handlerName, jsonString).
function showItem(handler, timeField) {
  function esc(v) {
    if (v === null || v === undefined) return '';
    return String(v).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
  }
  window.onBridgeCall = function (handlerName, dataString) {
    if (handlerName !== handler) return;
    var item = dataString ? JSON.parse(dataString) : null;
    var page = document.getElementById('page');
    if (!item) { page.innerHTML = '<div class="empty">暂无数据</div>'; return; }
    page.innerHTML =
      '<h1 id="title">' + esc(item.Title) + '</h1>' +
      '<div class="meta" id="time">' + esc(item[timeField]) + '</div>' +
      '<div class="content" id="content">' + esc(item.Content) + '</div>';
  };
}
