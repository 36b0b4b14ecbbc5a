// Stand-in for the app's outside web services, served on 127.0.0.1:1338 (env PORT overrides):
//   /api/vehicle/v2/makes                   Edmunds vehicle catalogue  (catalogue.json)
//   /maps/api/place/nearbysearch/json       Google Places nearby search (stations.json)
//   any other path                          daily petrol price page     (prices.json)
const http = require('http');
const load = (f) => require('./' + f);

const nice = (s) => s.toLowerCase().replace(/[^a-z0-9]+/g, '-');

function makes(q) {
  const year = Number(q.get('year'));
  const out = [];
  load('catalogue.json').makes.forEach((mk, i) => {
    const models = mk.models.filter((m) => !q.has('year') || m.years.includes(year)).map((m, j) => ({
      id: (mk.name + '_' + m.name).replace(/[^A-Za-z0-9]+/g, '_'),
      name: m.name,
      niceName: nice(m.name),
      years: m.years.filter((y) => !q.has('year') || y === year)
        .map((y) => ({ id: 100000000 + i * 100000 + j * 10000 + y, year: y })),
    }));
    if (models.length) out.push({ id: mk.id, name: mk.name, niceName: nice(mk.name), models });
  });
  return { makes: out, makesCount: out.length };
}

function distance(lat1, lng1, lat2, lng2) { // haversine, metres
  const r = Math.PI / 180;
  const a = Math.sin((lat2 - lat1) * r / 2) ** 2 +
    Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin((lng2 - lng1) * r / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(a));
}

function nearby(q) {
  const loc = (q.get('location') || '').split(',').map(Number);
  const radius = Number(q.get('radius'));
  if (loc.length !== 2 || loc.some(isNaN) || !(radius > 0)) return { results: [], status: 'INVALID_REQUEST' };
  const type = q.get('type');
  const results = load('stations.json').stations
    .filter((s) => (!type || type === 'gas_station') && distance(loc[0], loc[1], s.lat, s.lng) <= radius)
    .map((s) => ({ name: s.name, geometry: { location: { lat: s.lat, lng: s.lng } }, types: ['gas_station'] }));
  return { results, status: results.length ? 'OK' : 'ZERO_RESULTS' };
}

function pricePage() {
  const p = load('prices.json');
  const row = (cells) => '<div class="row">' + cells.map((c) => '<div class="cell">' + c + '</div>').join('') + '</div>\n';
  return '<!DOCTYPE html>\n<html><head><meta charset="utf-8"><title>Giá xăng dầu hôm nay</title></head><body>\n' +
    '<h1>Giá xăng dầu ngày ' + p.date + '</h1>\n<div class="inner">\n' +
    row(['Sản phẩm', 'Vùng 1', 'Vùng 2']) + p.domestic.map(row).join('') + p.global.map(row).join('') +
    '</div>\n</body></html>\n';
}

http.createServer((req, res) => {
  const u = new URL(req.url, 'http://localhost');
  const send = (code, type, body) => {
    res.writeHead(code, { 'Content-Type': type + '; charset=utf-8' });
    res.end(body);
  };
  const json = (code, obj) => send(code, 'application/json', JSON.stringify(obj));
  if (u.pathname === '/api/vehicle/v2/makes') return json(200, makes(u.searchParams));
  if (u.pathname === '/maps/api/place/nearbysearch/json') return json(200, nearby(u.searchParams));
  send(200, 'text/html', pricePage());
}).listen(Number(process.env.PORT || 1338), '127.0.0.1', () => console.log('web stubs on 127.0.0.1:' + (process.env.PORT || 1338)));
